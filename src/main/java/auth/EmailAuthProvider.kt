package auth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialException
import app.content.BaseContent
import app.login2.LoginLoading
import app.login2.UserRepository
import com.`in`.w3d.R
import login.LoginOptions
import signin.AuthProvider

/**
 * Written from its one caller, app/di KoinDefinition 20 (built from the user repository, registered
 * as an AuthProvider), with the members AuthProvider declares, in the form of GoogleAuthProvider:
 * the email account saved with Credential Manager (a password credential) registers the user.
 * Login type 4: the tree names 1 (Google), 2 (Facebook) and 3 (Huawei) and none for email.
 */
class EmailAuthProvider(
    private val repository: UserRepository
) : AuthProvider {
    override val providerName: String = "Email"
    override val iconRes: Int = R.drawable.ic_email

    /** The email sign-in launches no activity of its own, so the launcher is not kept. */
    override fun setLauncher(launcher: ActivityResultLauncher<Intent>) {}

    override fun getLoginOptions(): BaseContent = LoginOptions(4)

    override suspend fun signInInteractive(activity: Activity) {
        requestCredential(activity)
    }

    override suspend fun signInSilently(activity: Activity, extra: Any?) {
        requestCredential(activity)
    }

    private suspend fun requestCredential(activity: Activity) {
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(GetPasswordOption())
            .build()
        try {
            val credential = CredentialManager.create(activity).getCredential(activity, request).credential
            if (credential !is PasswordCredential) {
                repository.reportError(IllegalArgumentException("Invalid login type"))
                return
            }
            repository.searchState.emit(LoginLoading)
            // The account's email is its login id, its name and its email.
            repository.registerUser(4, credential.id, credential.id.substringBefore('@'), "", credential.id)
        } catch (e: GetCredentialException) {
            repository.reportError(e)
        }
    }
}
