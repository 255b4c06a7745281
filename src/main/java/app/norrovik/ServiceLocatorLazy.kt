package app.norrovik

import android.content.ComponentCallbacks
import app.storage.WallpaperCache
import org.koin.android.ext.android.getKoin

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
        owner.getKoin().get<WallpaperCache>()
}
