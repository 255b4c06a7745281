/*
 * Moves the bottom-strip work off the main thread: load switches to Dispatchers.Default, builds a
 * BottomStripScaler from this loader's bitmap and strip height, and the scaler writes the result
 * into the given state.
 */
package app.effects.render

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BottomStripLoader(
    val bitmap: Bitmap,
    val stripHeight: Int
) {
    suspend fun load(
        resultState: MutableState<BitmapHolder?>
    ) {
        withContext(Dispatchers.Default) {
            BottomStripScaler(
                bitmap = bitmap,
                stripHeight = stripHeight,
                resultState = resultState
            ).scale()
        }
    }
}
