/*
 * Draw callback for Compose content that paints a bitmap across the bottom fadeHeight of the area
 * and masks the pixels drawn so far with two gradients. It then draws the content on top. Because
 * the masks run before drawContent, only the bitmap layer is faded, and the content itself stays
 * fully opaque.
 */
package app.effects.render

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LightingColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class GradientFadeDrawer(
    val bitmapHolder: BitmapHolder,
    val fadeHeight: Dp,
    val reverseGradient: Boolean
): (ContentDrawScope) -> Unit {

    override fun invoke(
        drawScope: ContentDrawScope
    ) {
        // The height is in pixels, so fadeHeight is converted with toPx in the same draw scope
        // before it is compared with it.
        val height = drawScope
            .drawContext
            .size
            .height

        // The image's top edge sits fadeHeight above the bottom; for example, an 800px height with
        // fadeHeight at 100px places it at y 700.
        drawScope.drawContext.canvas.drawImage(
            image = bitmapHolder.bitmap.asImageBitmap(),
            topLeftOffset = Offset(
                x = 0f,
                y = (height - with(drawScope) {
                    fadeHeight.toPx()
                })
            ),
            paint = Paint().apply {
                if (reverseGradient) {
                    colorFilter = LightingColorFilter(
                        multiply = Color.White,
                        add = Color.Black
                    )
                }
            }
        )
        // Transparent at the top and bottom edges of its rect and opaque from 10% to 90%, so the
        // strip fades in and out vertically.
        val vertical = Brush.verticalGradient(
            0f to Color.Transparent,
            0.1f to Color.Black,
            0.9f to Color.Black,
            1f to Color.Transparent
        )
        // An infinite end x makes Compose stretch the gradient to the full drawing width, so it is
        // opaque between 30% and 70% of the width and clear at the sides.
        val horizontal = Brush
            .linearGradient(
                0f to Color.Transparent,
                0.3f to Color.Black,
                0.7f to Color.Black,
                1f to Color.Transparent,
                start = Offset(x = 0f, y = 0f),
                end = Offset(
                    x = Float.POSITIVE_INFINITY,
                    y = 0f
                )
            )
        // DstIn keeps what is already drawn only where the gradients are opaque
        drawScope.drawRect(
            brush = vertical,
            topLeft = Offset(
                x = 0f,
                y = height - with(drawScope) {
                    fadeHeight.toPx()
                },
            ),
            size = Size(
                width = drawScope.drawContext.size.width,
                height = with(drawScope) { fadeHeight.toPx() }
            ),
            blendMode = BlendMode.DstIn
        )
        // This mask uses the whole drawing size, so its horizontal fade applies on top of the
        // vertical one wherever both rects cover the same pixels.
        drawScope.drawRect(
            brush = horizontal,
            topLeft = Offset(
                x = 0f,
                y = with(drawScope) {
                    fadeHeight.toPx()
                }
            ),
            size = drawScope.drawContext.size,
            blendMode = BlendMode.DstIn
        )
        // Content is drawn last, so the DstIn masks above never touch it.
        drawScope.drawContent()
    }
}
