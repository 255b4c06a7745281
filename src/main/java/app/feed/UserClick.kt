/*
 * ScreenState carrying one UserModel; data-class equality compares that user.
 */
package app.feed

import app.user.model.UserModel

data class UserClick(
    val user: UserModel
) : ScreenState()
