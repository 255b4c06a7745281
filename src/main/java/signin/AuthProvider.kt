package signin

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.content.BaseContent

/**
 * A sign-in method the login screen offers (app/di registers them for LoginViewModel): its name
 * and icon, the options it shows, and its interactive and silent sign-in.
 */
interface AuthProvider {
    val providerName: String
    val iconRes: Int

    fun setLauncher(launcher: ActivityResultLauncher<Intent>)

    fun getLoginOptions(): BaseContent

    suspend fun signInInteractive(activity: Activity)

    suspend fun signInSilently(activity: Activity, extra: Any?)
}
