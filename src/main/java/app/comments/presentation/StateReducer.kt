/*
 * Reducer over three state types, picked by kind. Kind 0 sets shouldBuy on a
 * WallpaperDetailsState, and kind 1 resets the text and comment box of a CommentsState. Any other
 * kind, including the 2 set by the secondary constructor, delegates to FeedStateReducer.
 */
package app.comments.presentation

import androidx.compose.ui.text.input.TextFieldValue
import app.feed.FeedState
import app.feed.FeedStateReducer
import app.wallpaper.users.WallpaperContent
import app.comments2.CommentsState
import app.comments2.DefaultState

class StateReducer(
    private val kind: Int,
    private val payload: Any?,
    private val enabled: Boolean,
) : (Any?) -> Any? {

    constructor(content: WallpaperContent, enabled: Boolean) : this(2, content, enabled)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as WallpaperDetailsState
                return state.copy(
                    shouldBuy = enabled &&
                            (payload as AccessCheck)()
                )
            }
            1 -> {
            val state = p1 as CommentsState
            // Only valid while the comment box is in its default state
            state.commentBoxState as DefaultState
            return state.copy(
                textFieldValue = if (enabled) {
                    TextFieldValue()
                } else {
                    (payload as TextFieldValue)
                },
                commentBoxState = DefaultState(true, false, false)
            )
        } else -> {
                return FeedStateReducer(payload as WallpaperContent, enabled)(p1 as FeedState)
        }
    }
}
}
