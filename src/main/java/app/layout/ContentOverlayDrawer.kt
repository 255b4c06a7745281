/*
 * Draws the content and then a colored dot near its top-right corner. The dot is sized from a
 * ViewSize that is read from Compose State during drawing, so changes to that state redraw it.
 */
package app.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

class ContentOverlayDrawer(
    private val state: State<*>,
    private val color: Color,
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) = with(scope) {
        drawContent()
        val margins = state.value as ViewSize
        // Clear a slightly larger circle first so the dot gets a transparent border
        drawCircle(
            color = Color.Black,
            radius = (margins.radius + margins.gap).toPx(),
            center = Offset(
                size.width - margins.gap.toPx() * 2f - margins.radius.toPx(),
                margins.radius.toPx()
            ),
            blendMode = BlendMode.Clear
        )
        // The clear step erases pixels already drawn, so it must come after drawContent() and
        // before the dot. Example at density 1 with width 100px, radius 4dp and gap 2dp: the
        // center is (92, 4), the cleared radius is 6 and the dot radius is 4.
        drawCircle(
            color = color,
            radius = margins.radius.toPx(),
            center = Offset(
                size.width - margins.gap.toPx() * 2f - margins.radius.toPx(),
                margins.radius.toPx()
            )
        )
    }
}

// ViewSize keeps the dot's radius and ring gap as collageScale and spacing.
private val ViewSize.radius get() = collageScale.dp
private val ViewSize.gap get() = spacing.dp
