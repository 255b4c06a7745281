package app.norrovik

import android.content.ComponentCallbacks
import app.storage.WallpaperCache
import app.util.AppUtils

/**
 * Resolves the [WallpaperCache] from Koin for the given component.
 */
internal class ServiceLocatorLazy(
    private val owner: ComponentCallbacks
) : Function0<WallpaperCache> {

    /**
     * Does a lookup on every call; no result is kept here.
     */
    override fun invoke(): WallpaperCache = 
        AppUtils.getKoin(owner).get<WallpaperCache>()
}
