package app.wallpaper3

import android.view.GestureDetector
import android.view.MotionEvent
import app.wallpaper.model.KeyedItem
import com.`in`.w3d.lib.Pixel4DWallpaper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DoubleTapListener(
    private val engine: WallpaperEngine,
    private val wallpaper: Pixel4DWallpaper
): GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        engine.scope.launch {
            // Picks a random item from both sources; any failure leaves the item unset.
            val item = runCatching {
                // Both sources are the saved lists of KeyedItem (WallpaperWorker cases 0 and 1).
                combine(
                    wallpaper.repository.value.firstSource as Flow<List<KeyedItem>>,
                    wallpaper.repository.value.secondSource as Flow<List<KeyedItem>>
                ) { primary, secondary -> primary + secondary }.first().random()
            }.getOrNull()
            // An empty combined list makes random() throw, so nothing is removed then.
            if(item != null) wallpaper.scheduler.value.removeItems(item.layerInfo)
        }
        // Consumes the double tap at once; the pick and removal finish later.
        return true
    }
}
