package app.wallpaper2

import app.login2.WallpaperCallback
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.PickedWallpaper
import app.wallpaper.model.WallpaperLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class WallpaperRepository2 (private val listener: WallpaperCallback){

    val state = MutableStateFlow<Set<KeyedItem>>(emptySet())

    /**
     * Every paging source created here reads the same shared state, so one update reaches all of
     * them.
     */
    fun createPagingSource(keys: List<String>): WallpaperPagingSource {
        return WallpaperPagingSource(state, keys)
    }

    fun updateWallpapers(wallpapers: List<KeyedItem>) {
        // Drop the stored items whose keys are being updated, then add the new ones (first per key wins)
        val updateKeys = wallpapers.map { it.key }.toSet()
        state.update { current ->
            current.filter { it.key !in updateKeys }.toSet() + wallpapers.distinctBy { wallpaper -> wallpaper.key }
        }

        // Only WallpaperModel items contribute users. The listener is still called when none
        // match, with an empty list.
        val users = wallpapers.filterIsInstance<WallpaperModel>().map { it.user }

        listener.updateUsers(users)
    }

    /**
     * The post screen's wallpaper: the local wallpaper under key, once the shared store holds it.
     */
    fun observePickedWallpaper(key: String): Flow<PickedWallpaper> =
        state.map { items -> items.firstOrNull { it.key == key } as? WallpaperLocal }
            .filterNotNull()
            .map(::PickedWallpaper)
}
