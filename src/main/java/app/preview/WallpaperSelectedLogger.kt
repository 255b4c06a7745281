/*
 * Waits 200 ms, then stores null under the lwp_selected_preview_wallpaper preference key.
 */
package app.preview

import app.util.AppPrefs
import kotlinx.coroutines.delay

class WallpaperSelectedLogger {

    suspend operator fun invoke() {
        delay(200)
        AppPrefs.putString("lwp_selected_preview_wallpaper", null)
    }
}
