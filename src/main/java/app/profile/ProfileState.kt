/*
 * Profile screen state: the user, which is null until loaded, and the feed content.
 */
package app.profile

import app.user.model.UserModel
import app.result.FeedStateBase as ContentState
import mvi.UiState

data class ProfileState(
    val user: UserModel?,
    val content: ContentState
) : UiState
