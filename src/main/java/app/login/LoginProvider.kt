package app.login

import android.content.Intent
import androidx.fragment.app.Fragment
import com.w3d.core.models.UserModel

/**
 * One sign-in SDK of the old login dialog (FacebookLogin, HuaweiLogin). Written from its callers:
 * LoginRepo asks it for the signed-in user, LoginDialog hands it activity results.
 */
interface LoginProvider {
    /**
     * The user the SDK signed in, or null when the sign-in failed or was cancelled.
     */
    suspend fun fetchUser(fragment: Fragment): UserModel?

    fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?)

    fun logout()
}
