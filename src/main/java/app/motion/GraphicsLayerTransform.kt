package app.motion

import p0.S_2

/**
 * Used as a scope lambda: each invoke writes alpha, scale and translation onto the given scope.
 */
class GraphicsLayerTransform(
    val alpha: Float,
    val scale: Float,
    val orientation: Orientation,
    val translationFactor: Float
) : (S_2) -> Unit {
    override fun invoke(scope: S_2) {
        scope.apply {
            // Handle alpha
            a(this@GraphicsLayerTransform.alpha)
            
            // Handle scale
            g(this@GraphicsLayerTransform.scale)
            // The same scale goes to both g and h.
            h(this@GraphicsLayerTransform.scale)

            // Handle translation
            when (orientation) {
                // Offset is c() times translationFactor; orientation only picks whether p or n
                // receives it.
                Orientation.VERTICAL -> p(c() * translationFactor)
                Orientation.HORIZONTAL -> n(c() * translationFactor)
            }
        }
    }
}
