package app.repo.wallpaper

import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

/**
 * The old repository's in-memory index: each wallpaper once by key, and each list as the keys of
 * its query in order. Written from its caller, the old WallpaperRepository.
 */
class WallpaperIndex {
    val modelsByKey = HashMap<String, ModelContainer<LWPModel>>()
    val keysByQuery = HashMap<WallpaperQuery, ArrayList<String>>()

    /**
     * The list of query as a new mutable list, or null when it isn't cached.
     */
    fun getWallpapers(query: WallpaperQuery): List<ModelContainer<LWPModel>>? =
        keysByQuery[query]?.mapNotNullTo(ArrayList()) { modelsByKey[it] }

    fun putWallpaper(container: ModelContainer<LWPModel>) {
        container.data?.let { modelsByKey[it.key] = container }
    }

    /**
     * Adds a page to the end of the list of query.
     */
    fun putWallpapers(query: WallpaperQuery, wallpapers: List<ModelContainer<LWPModel>>) {
        wallpapers.forEach { putWallpaper(it) }
        keysByQuery.getOrPut(query) { ArrayList() }.addAll(wallpapers.mapNotNull { it.data?.key })
    }

    /**
     * Makes wallpapers the whole list of query. Wallpapers already held keep their cached
     * containers (which carry local changes such as a like) unless forceNotify is set.
     */
    fun replaceWallpapers(query: WallpaperQuery, wallpapers: List<ModelContainer<LWPModel>>, forceNotify: Boolean = false) {
        wallpapers.forEach { container ->
            val key = container.data?.key ?: return@forEach
            if (forceNotify || key !in modelsByKey) modelsByKey[key] = container
        }
        keysByQuery[query] = wallpapers.mapNotNullTo(ArrayList()) { it.data?.key }
    }
}
