/*
 * Maps one WallpaperContent onto the next FeedState. Once wallpapers exist and users have arrived
 * or loading has ended, it builds a FeedContent with wallpapers deduplicated by key, titles chosen
 * by enabled and, when not enabled, award slots for the first two users, and keeps the load state
 * as the Success status. Otherwise the content is the load state's own content state.
 */
package app.feed

import app.result.Success
import app.wallpaper.users.WallpaperContent
import paging.toContent as toContentState
import paging.toError as toContentStatus
import resources.StringResources
import wallpaper.LoadState

/**
 * The feed branch of app.comments.presentation.StateReducer (any kind but 0 and 1): builds the
 * feed content from the emitted wallpapers and users.
 */
class FeedStateReducer(
    private val content: WallpaperContent,
    private val enabled: Boolean,
) : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState {
                // Wallpapers with no users yet while LOADING fall through to the load-state
                // content, so the loading view stays until users arrive or loading stops.
                if (
                    content.wallpapers.isNotEmpty() &&
                    (content.users.isNotEmpty() || content.state != LoadState.LOADING)
            ) {
            val (newUserTitle, newWallpaperTitle) = if (enabled) {
                StringResources.expandedUsersTitle to StringResources.expandedWallpapersTitle
            } else {
                StringResources.usersTitle to StringResources.wallpapersTitle
            }

            // HashSet.add returns false for a key already seen, so only the first wallpaper with
            // each key is kept, in its original order.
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
                            index == 0 && !enabled -> ContentSlot.PRIMARY
                            index == 1 && !enabled -> ContentSlot.SECONDARY
                            else -> null
                        }
                    )
                }
            // The more-users button needs enabled and at least 20 users; with 19 it stays hidden.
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
