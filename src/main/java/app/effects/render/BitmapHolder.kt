package app.effects.render

import android.graphics.Bitmap

/**
 * The averaged bottom strip BottomStripScaler makes and GradientFadeDrawer paints.
 */
data class BitmapHolder(val bitmap: Bitmap)
