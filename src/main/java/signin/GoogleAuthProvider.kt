/*
 * Signs a user in with Google through Credential Manager and registers the result with the user
 * repository. Both entry points run one private routine: it builds a hashed nonce, requests a
 * Google ID token credential, checks the credential's type, emits a loading state, reads the
 * subject claim from the token and passes it with the profile fields to registerUser. When no
 * credential exists, an interactive attempt opens the system add-account screen through the
 * launcher given to setLauncher, and a silent one reports the error. If no launcher was set, the
 * interactive fallback does nothing.
 */
package signin

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import analytics.firebase.ErrorReporter
import app.login2.LoginLoading
import app.login2.UserRepository
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import app.content.BaseContent
import com.`in`.w3d.R
import login.LoginOptions
import org.json.JSONObject
import java.security.MessageDigest
import java.util.UUID

class GoogleAuthProvider(
    private val repository: UserRepository,
    private val serverClientId: String,
    private val errorReporter: ErrorReporter
) : AuthProvider {
    private var launcher: ActivityResultLauncher<Intent>? = null
    override val providerName: String = "Google"
    override val iconRes: Int = R.drawable.ic_google

    override fun setLauncher(launcher: ActivityResultLauncher<Intent>) {
        this.launcher = launcher
    }

    override fun getLoginOptions(): BaseContent = LoginOptions(4)

    override suspend fun signInInteractive(activity: Activity) {
        requestCredential(activity, interactive = true)
    }

    override suspend fun signInSilently(activity: Activity, extra: Any?) {
        requestCredential(activity, interactive = false)
    }

    private suspend fun requestCredential(activity: Activity, interactive: Boolean) {
        val credentialManager = CredentialManager.create(activity)
        val rawNonce = UUID.randomUUID().toString()
        val digest = MessageDigest.getInstance("SHA-256").digest(rawNonce.toByteArray())
        // Each byte becomes two lowercase hex digits, with a negative byte taken as unsigned, so
        // -1 gives "ff" and the 32-byte SHA-256 digest gives a 64-character string.
        val hashedNonce = digest.fold("") { str, it -> str + "%02x".format(it) }
        // This check sits outside the try, so an empty client id throws IllegalArgumentException
        // to the caller before any request is made.
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
        val googleIdOption = GetSignInWithGoogleOption.Builder(serverClientId).setNonce(hashedNonce).build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        try {
            val result = credentialManager.getCredential(activity, request)
            val credential = result.credential

            if (credential !is CustomCredential) {
                repository.reportError(IllegalArgumentException("Invalid login type"))
                return
            }

            if (credential.type !=
                GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
            ) {
                repository.reportError(IllegalArgumentException("Invalid login type"))
                return
            }

            // Loading is emitted only after both type checks pass, so a rejected credential never
            // shows a spinner.
            repository.searchState.emit(LoginLoading)
            val googleCredential =
                GoogleIdTokenCredential.createFrom(credential.data)
            // If the subject cannot be decoded, the user is registered with an empty subject
            // rather than aborting.
            val sub = decodeSubject(googleCredential.idToken).orEmpty()
            repository.registerUser(
                1,
                sub,
                googleCredential.displayName.orEmpty(),
                googleCredential.profilePictureUri.toString(),
                googleCredential.id
            )

        } catch (e: NoCredentialException) {
            // NoCredentialException is a subclass of GetCredentialException, so this handler has
            // to come first or the general one below would catch it.
            errorReporter.logException(e)
            if (interactive) {
                val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
                intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                launcher?.launch(intent)
            } else {
                repository.reportError(e)
            }
        } catch (e: GetCredentialException) {
            errorReporter.logException(e)
            repository.reportError(e)
        }
    }

    /**
     * Splits the JWT into header, payload and signature and reads "sub" from the decoded payload
     * JSON. For example, "a.b" has two parts and returns null. Bad Base64, malformed JSON or a
     * missing "sub" throw and end in the catch, which returns null.
     */
    fun decodeSubject(idToken: String): String? = try {
        val parts = idToken.split(".")
        if (parts.size != 3) null
        else {
            // JWT segments use URL-safe Base64 without padding, so the default flags would reject
            // many tokens.
            val payloadBytes =
                Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val json = JSONObject(String(payloadBytes))
            json.getString("sub")
        }
    } catch (e: Exception) {
        // A fixed marker is logged in place of the token itself.
        errorReporter.logException(e, mapOf("decodeJwt" to "<redacted>"))
        null
    }
}
