package app.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A sign-in method of the old login dialog: the label (a string resource) and icon (a drawable)
 * of its button. LoginRepo keys its providers by it. Written from its callers (LoginDialog reads
 * both as fields).
 */
class LoginStyle(
    @JvmField @StringRes val name: Int,
    @JvmField @DrawableRes val icon: Int
)
