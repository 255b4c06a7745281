/*
 * Screen state that pairs the title resource with the feed content state.
 */
package app.follows

import app.resources.Resource
import app.result.FeedStateBase
import mvi.UiState

data class FollowsState(
    val title: Resource,
    val content: FeedStateBase,
) : UiState
