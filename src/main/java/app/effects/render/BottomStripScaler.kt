/*
 * Turns the bottom stripHeight rows of a bitmap into a strip filled with one averaged colour and
 * publishes it through resultState. scale crops the strip, shrinks it to a single filtered pixel,
 * stretches that pixel back to the strip's size, copies it as RGB_565, wraps the copy in a
 * BitmapHolder, and then recycles the intermediate bitmaps.
 */
package app.effects.render

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

class BottomStripScaler(
    val bitmap: Bitmap,
    val stripHeight: Int,
    val resultState: MutableState<BitmapHolder?>
) {
    fun scale() {
        // stripHeight must lie in 1..bitmap.height for the crop to succeed; for example, height
        // 1000 and stripHeight 200 give offset 800, so rows 800 to 999 are taken.
        val offset = bitmap.height - stripHeight
        val strip = Bitmap.createBitmap(
            bitmap,
            0,
            offset,
            bitmap.width,
            stripHeight
        )
        // resize to 1x1 -> stretched back to original dimensions
        val pixel = Bitmap.createScaledBitmap(
            strip,
            1,
            1,
            true
        )
        val result = Bitmap.createScaledBitmap(
            pixel,
            strip.width,
            strip.height,
            true
        )
        val formatted = result.copy(
            Bitmap.Config.RGB_565,
            false
        )
        val holder = BitmapHolder(
            bitmap = formatted
        ).also {
            // The identity checks skip recycling whenever createBitmap or createScaledBitmap
            // returned the caller's source bitmap itself; the RGB_565 copy is a separate bitmap,
            // so it is not affected by these recycles.
            if (result !== bitmap) result.recycle()
            if (strip !== bitmap) strip.recycle()
            if (pixel !== bitmap) pixel.recycle()
        }
        resultState.value = holder
    }
}
