/*
 * Serializable key for one user's favourites; equals, hashCode and toString use only userId, so
 * isLocal never affects matching.
 */
package app.wallpaper2

import kotlinx.serialization.Serializable

@Serializable
class FavouritesKey(
    val userId: String,
) : WallpaperKey() {

    override var isLocal: Boolean = false
    val sortType: SortType = SortType.TRENDING
    val filterType: FilterType = FilterType.ALL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A PostsKey for the same user has the same hash code, yet is unequal here.
        if (other !is FavouritesKey) return false
        if (userId != other.userId) return false
        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "Favourites(userId=$userId)"
    }
}
