/*
 * Login state variant holding the signed-in user's model.
 */
package app.login2

import app.user.model.UserModel

data class LoggedIn(
    val user: UserModel
) : LoginState()
