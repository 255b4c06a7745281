package app.image

import android.graphics.Paint

/**
 * The paint a rotated or mirrored bitmap is drawn with (written from its caller,
 * app/create/DeferredTask 19).
 */
object PaintHolder {
    @JvmField
    val DEFAULT_PAINT = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
