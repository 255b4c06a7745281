package com.`4`

import android.content.ComponentCallbacks
import app.storage.WallpaperCache
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

/**
 * The class `InjectedProvider` provides a [WallpaperCache] instance from the Koin container
 * of the given component.
 *
 * @param service The component whose Koin container resolves the instance.
 * @param qualifier Accepted but not used; the instance is always resolved without a qualifier.
 * @param parameters Accepted but not used; the instance is always resolved without parameters.
 */
internal class InjectedProvider(
    private val service: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any)?
) : () -> WallpaperCache {
    /**
     * Provides the instance of the requested service.
     *
     * @return The [WallpaperCache] resolved from the Koin container.
     */
    override fun invoke(): WallpaperCache =
        service.getKoin().get(WallpaperCache::class, null, null)
}
