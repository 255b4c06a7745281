/*
 * Applies a fixed alpha, uniform scale and single-axis offset to a graphics layer; the instance
 * itself serves as the layer lambda.
 */
package app.motion

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerTransform(
    val alpha: Float,
    val scale: Float,
    val orientation: Orientation,
    val translationFactor: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.apply {
            // Handle alpha
            alpha = this@GraphicsLayerTransform.alpha
            
            // Handle scale
            scaleX = this@GraphicsLayerTransform.scale
            scaleY = this@GraphicsLayerTransform.scale

            // Handle translation
            when (orientation) {
                // The offset is density times translationFactor, so a factor of 10 at density 2.5
                // moves 25 px along this orientation's axis only.
                Orientation.VERTICAL -> translationY = density * translationFactor
                Orientation.HORIZONTAL -> translationX = density * translationFactor
            }
        }
    }
}
