package app.wallpaper

import app.feed.FeedState

/**
 * Feed state reducer that sets whether the notification bubble shows. Written from its caller
 * EventEmitter, which passes kind 2.
 */
class StateUpdater(private val kind: Int, private val value: Boolean) : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState = state.copy(showNotificationBubble = value)
}
