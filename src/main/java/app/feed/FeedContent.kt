/*
 * Immutable snapshot of the feed screen: wallpapers, users, two titles and two button flags.
 */
package app.feed

import app.resources.Text
import app.wallpaper.model.WallpaperModel

data class FeedContent(
    val wallpapers: List<WallpaperModel>,
    val feedUsers: List<FeedUser>,
    val userTitle: Text,
    val wallpaperTitle: Text,
    val showMoreUsersButton: Boolean,
    val showSortButton: Boolean
)
