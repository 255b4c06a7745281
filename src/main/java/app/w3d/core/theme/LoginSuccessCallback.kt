package app.w3d.core.theme

import com.`in`.w3d.theme.CreateThemeActivity
import com.w3d.core.models.UserModel

/**
 * After a sign-in that the editor's share button asked for, goes on with the share.
 */
class LoginSuccessCallback(private val activity: CreateThemeActivity) : (UserModel?) -> Unit {
    override fun invoke(user: UserModel?) {
        if (user != null && !activity.isFinishing) activity.launchShare()
    }
}
