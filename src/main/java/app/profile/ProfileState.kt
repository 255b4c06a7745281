package app.profile

import app.user.model.UserModel
import app.ui4.ContentState
import app.result.ScreenState

/**
 * The user stays null until it is loaded, and also if its lookup fails. Content starts as loading.
 */
data class ProfileState(
    val user: UserModel?,
    val content: ContentState
) : ScreenState()
