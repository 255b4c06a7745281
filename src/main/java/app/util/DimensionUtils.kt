package app.util

import coil.size.Dimension
import coil.size.Scale

/**
 * Pixel size of one side of a requested image size (written from its caller,
 * app/create/DeferredTask 19). An undefined side is the smallest int when filling and the largest
 * when fitting, so it never decides the sample size.
 */
object DimensionUtils {
    fun resolve(dimension: Dimension, scale: Scale): Int = if (dimension is Dimension.Pixels) {
        dimension.px
    } else {
        when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
