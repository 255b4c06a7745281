package skeleton

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import theme.AppTheme

/*
 * The skeleton placeholders shown while a screen loads (written from their callers, the profile's
 * CardContent and the follows list's UserRowContent): each block is drawn in its shape with the
 * shimmer that the blocks of one placeholder list share.
 */

/** The shape a skeleton block is drawn in; DEFAULT is a circle. */
open class SkeletonShape(val shape: Shape) {
    companion object {
        @JvmField
        val DEFAULT = SkeletonShape(CircleShape)
    }
}

/** A skeleton block in one of the theme's shapes. */
class ThemedSkeletonShape(shape: Shape) : SkeletonShape(shape)

/** The shimmer of one placeholder list: a light band sweeping over the base colour; [phase] runs from 0 to 1. */
class SkeletonBrush(val base: Color, val highlight: Color, val phase: State<Float>) {
    /** The brush of a block of item [index], [width] wide; each item is a step behind the one above. */
    fun brush(index: Int, width: Float): Brush {
        val position = ((phase.value - index * 0.1f) % 1f + 1f) % 1f
        val centre = position * width * 2f - width / 2f
        return Brush.linearGradient(
            listOf(base, highlight, base),
            start = Offset(centre - width / 2f, 0f),
            end = Offset(centre + width / 2f, 0f)
        )
    }
}

/** The shimmer of a placeholder list, sweeping once every [durationMillis]. */
@Composable
fun rememberSkeletonBrush(durationMillis: Int): SkeletonBrush {
    val phase = rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing), RepeatMode.Restart),
        label = "skeleton"
    )
    val colors = AppTheme.colors
    return remember(phase, colors) { SkeletonBrush(colors.surface, colors.surfaceVariant, phase) }
}

/** One skeleton block of item [index]. */
@Composable
fun SkeletonBox(shape: SkeletonShape, modifier: Modifier, index: Int, brush: SkeletonBrush) {
    Box(modifier.clip(shape.shape).drawBehind { drawRect(brush.brush(index, size.width)) })
}
