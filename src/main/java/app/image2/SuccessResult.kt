/*
 * Image state for a loaded bitmap; equality and hash code delegate to the bitmap, so two results
 * match only when their bitmaps compare equal.
 */
package app.image2

import android.graphics.Bitmap

class SuccessResult(
    val bitmap: Bitmap
) : ImageState() {
    override fun hashCode(): Int {
        return bitmap.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        if (bitmap != other.bitmap) return false
        return true
    }

    override fun toString(): String =
        "Success(bitmap=$bitmap)"
}
