package app.comments.presentation

import androidx.compose.ui.text.input.TextFieldValue
import app.feed.FeedState
import app.feed.FeedContent
import app.feed.ContentSlot
import app.feed.FeedUser
import app.wallpaper.users.WallpaperContent
import app.result.Success
import app.comments2.CommentsState
import wallpaper.LoadState
import app.status.toContentState
import app.status.toContentStatus
import resources.StringResources

/**
 * Pure state transforms chosen by kind: 0 sets the purchase flag, 1 resets the comment box, and
 * any other kind builds feed content.
 */
class StateReducer(
    private val kind: Int,
    private val payload: Any?,
    private val enabled: Boolean,
) : (Any?) -> Any? {

    /**
     * Kind 2 falls through to the feed branch.
     */
    constructor(content: WallpaperContent, enabled: Boolean) : this(2, content, enabled)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as WallpaperDetailsState
                // AccessCheck runs only when enabled is true, because && short-circuits.
                return state.copy(
                    shouldBuy = enabled &&
                            (payload as AccessCheck)()
                )
            }
            1 -> {
            val state = p1 as CommentsState
            // Only valid while the comment box is in its default state
            state.commentBoxState as CommentsState.CommentBoxState.Default
            // The cast above throws unless the box is Default; the result is always Default(true,
            // false, false).
            return state.copy(
                commentText = if (enabled) {
                    // When enabled the text is cleared; otherwise the payload text is kept.
                    TextFieldValue()
                } else {
                    (payload as TextFieldValue)
                },
                commentBoxState = CommentsState.CommentBoxState.Default(true, false, false)
            )
        } else -> {
                val state = p1 as FeedState
                val content = (payload as WallpaperContent)
                // Content is built only when there are wallpapers and either users or a load that
                // is not in progress. Otherwise the state comes from the load state alone.
                if (
                    content.wallpapers.isNotEmpty() &&
                    (content.users.isNotEmpty() || content.state != LoadState.LOADING)
            ) {
            val (newUserTitle, newWallpaperTitle) = if (enabled) {
                StringResources.expandedUsersTitle to StringResources.expandedWallpapersTitle
            } else {
                StringResources.usersTitle to StringResources.wallpapersTitle
            }

            // Keeps the first wallpaper per key in order. Keys [a, b, a] give [a, b].
            val wallpaperIdsSet = hashSetOf<Any?>()
            val finalWallpapers = content
                .wallpapers
                .filter { wallpaperModel ->
                    wallpaperIdsSet
                        .add(
                            element = wallpaperModel.key
                        )
                }
            val finalUsers = content
                .users
                .mapIndexed { index, userModel ->
                    FeedUser(
                        user = userModel,
                        awardType = when {
                            // Slots go to the first two users only when not enabled; with enabled
                            // set, every user gets null.
                            index == 0 && !enabled -> ContentSlot.PRIMARY
                            index == 1 && !enabled -> ContentSlot.SECONDARY
                            else -> null
                        }
                    )
                }
            // showMoreUsers needs enabled and at least 20 users.
            return state.copy(
                content = FeedContent(
                    wallpapers = finalWallpapers,
                    feedUsers = finalUsers.take(content.users.size),
                    wallpaperTitle = newWallpaperTitle,
                    userTitle = newUserTitle,
                    showMoreUsersButton = enabled && content.users.size >= 20,
                    showSortButton = !enabled
                ).let { newContent ->
                    Success(
                        newContent,
                        content.state.toContentStatus()
                    )
                }
            )
            }
            return state.copy(
                content = content.state.toContentState()
            )
        }
    }
}
}
