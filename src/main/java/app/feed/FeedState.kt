/*
 * Screen state that pairs the notification bubble flag with the feed's remote content state.
 */
package app.feed

import app.result.FeedStateBase
import mvi.UiState

data class FeedState(
    val showNotificationBubble: Boolean,
    val content: FeedStateBase,
) : UiState
