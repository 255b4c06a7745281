/*
 * Acts as a no-argument function that fetches a dependency from the wallpaper's Koin scope by
 * index: 0 the auto-change scheduler, 1 the wallpaper repository, anything else the error
 * reporter.
 */
package app.wallpaper3

import analytics.firebase.ErrorReporter
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import com.`in`.w3d.lib.Pixel4DWallpaper
import org.koin.android.ext.android.get

class ServiceProvider(private val wallpaper: Pixel4DWallpaper, private val index: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(index) {
            0 -> wallpaper.get<AutoChangeScheduler>()
            1 -> wallpaper.get<WallpaperRepository>()
            else -> wallpaper.get<ErrorReporter>()
        }
    }
}
