/*
 * Fills the requested size with the bitmap by scaling it evenly by the larger of the two ratios,
 * centring it, and cutting off what overflows, all drawn into a new bitmap.
 */
package app.layout2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import coil.size.Size
import coil.size.pxOrElse
import coil.transform.Transformation

/**
 * Scales the bitmap to cover the requested size and crops the overflow around the centre.
 */
class CenterCrop : Transformation {

    override val cacheKey: String = CenterCrop::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = size.width.pxOrElse { input.width }
        val height = size.height.pxOrElse { input.height }
        if (width == input.width && height == input.height) return input
        // Example: a 200x100 input into 100x100 gives a scale of max(0.5, 1.0) = 1.0, so the x
        // offset is (100 - 200) / 2 = -50 and 50 px are cut from each side.
        val scale = maxOf(width.toFloat() / input.width, height.toFloat() / input.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - input.width * scale) / 2f, (height - input.height * scale) / 2f)
        }
        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(input, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}
