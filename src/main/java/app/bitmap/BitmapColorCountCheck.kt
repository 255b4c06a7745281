/*
 * Tells whether an image uses fewer than 256 distinct values across its red, green and blue
 * channels taken together. check() redraws the image into an ARGB_8888 copy through an identity
 * ColorMatrix, reads every pixel and adds each channel value to one set. An image that fails to
 * decode counts as true.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri

class BitmapColorCountCheck(private val context: MediaRepository, private val uri: Uri) {
    fun check(): Boolean {
        val bitmap = context.context.contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it)
            } ?: return true
        val colors = hashSetOf<Byte>()
        val cm = ColorMatrix()
        val filter = ColorMatrixColorFilter(cm)
        val bitmap2 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap2)
        val paint = Paint()
        paint.colorFilter = filter
        c.drawBitmap(bitmap, 0f, 0f, paint)

        val width = bitmap.width
        val height = bitmap.height

        val pixels = IntArray(width * height)
        bitmap2.getPixels(pixels, 0, width, 0, 0, width, height)
        var r: Int
        var g: Int
        var b: Int

        pixels.forEach {
            r = Color.red(it)
            g = Color.green(it)
            b = Color.blue(it)
            // toByte keeps all 256 channel values distinct, so the set holds at most 256; r=255,
            // g=128, b=0 become -1, -128 and 0.
            colors.add(r.toByte())
            colors.add(g.toByte())
            colors.add(b.toByte())
        }
        // true unless every byte value occurs in some colour channel
        return colors.size < 256
    }
}
