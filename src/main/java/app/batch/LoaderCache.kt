/*
 * Holds a repository and a map of list state flows; invalidate strips one key from every list,
 * updating each flow.
 */
package app.batch

import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.flow.MutableStateFlow

class LoaderCache(val source: WallpaperRepository2) {

    val entries: HashMap<Any?, MutableStateFlow<List<String>>> = HashMap()

    /** Removes [key] from every cached list. */
    fun invalidate(key: String) {
        for ((_, state) in entries) {
            state.value = state.value - key
        }
    }
}
