/*
 * Stand-in for Google's sign-in service, which Credential Manager (androidx.credentials) reaches on
 * a device through the Play services credential provider. Google cannot be reached here, so this
 * provider answers a Sign in with Google request for the one Google account the run names: the
 * system property parallax.signin.account (its email) and parallax.signin.name (its display name).
 * It returns a Google ID token credential for that account whose token carries a stable subject
 * (derived from the email) and the request's nonce. With no account named there is no credential,
 * and it answers NoCredentialException as the service does on a device without a Google account.
 * Credential Manager finds it through the meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY
 * of a service in the manifest, as it finds the Play services provider.
 */
package googlesignin

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executor

class GoogleSignInService(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val email = System.getProperty("parallax.signin.account").orEmpty()
        val option = request.credentialOptions.firstOrNull { it is GetSignInWithGoogleOption } as GetSignInWithGoogleOption?
        if (email.isEmpty() || option == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account on this device")) }
            return
        }
        val name = System.getProperty("parallax.signin.name") ?: email.substringBefore('@')
        val subject = UUID.nameUUIDFromBytes(email.toByteArray()).toString()
        val payload = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", subject)
            .put("email", email)
            .put("name", name)
            .put("nonce", option.nonce)
        val idToken = encode(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(payload) + "."
        val credential = GoogleIdTokenCredential.Builder()
            .setId(email)
            .setIdToken(idToken)
            .setDisplayName(name)
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google sign-in creates no credentials")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }

    private fun encode(json: JSONObject): String =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
