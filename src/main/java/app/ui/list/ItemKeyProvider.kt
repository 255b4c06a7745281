package app.ui.list

import app.feed.FeedContent
import app.result.Success

/**
 * Item keys of the lazy lists, chosen by kind: the comments (1), the profile's grid (3) and the
 * follows list (6) key their items as noted below; in the feed, kind 7 keys a top user by id, any
 * other kind a wallpaper by its key.
 */
class ItemKeyProvider(
    private val state: Success,
    private val kind: Int,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The comments list (kind 1) keys its comments by id.
        if (kind == 1) return ((state.data as List<*>)[index] as app.comments.model.CommentModel).id
        // The follows list (kind 6) keys its users by id.
        if (kind == 6) return ((state.data as List<*>)[index] as app.user.model.UserModel).userId
        // The profile's grid (kind 3) keys its wallpapers by key.
        if (kind == 3) return ((state.data as List<*>)[index] as app.wallpaper.model.WallpaperModel).key
        val feedContent = state.data as FeedContent
        return when (kind) {
            7 -> feedContent.feedUsers[index].user.userId
            else -> feedContent.wallpapers[index].key
        }
    }
}
