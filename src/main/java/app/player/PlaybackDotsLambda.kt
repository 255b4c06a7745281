/*
 * Draws a horizontal row of exactly two playback dots, spaced by the theme's itemSpacing and
 * vertically aligned by Alignment.P. Each dot is sized by the theme's dotSize and gets weight 1,
 * so the two dots share the row width equally.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dots.playbackDot
import app.dots.style.DotMotion
import app.dots.style.DotSize
import app.theme.DimensLocals

/**
 * Playback dots slot.
 * Renders a row of two dots.
 */
object PlaybackDotsLambda {
    /**
     * As an operator invoke, callers write PlaybackDotsLambda(owner, index, count, motion) like a
     * function call.
     */
    @Composable
    operator fun invoke(
        owner: Any?,
        index: Int,
        count: Int,
        motion: DotMotion,
    ) {
        Row(
            horizontalArrangement =
                Arrangement.spacedBy(
                    DimensLocals.spacing.current.itemSpacing,
                ),
            verticalAlignment = Alignment.P,
        ) {
            // Both iterations pass the same arguments, so the two dots render identically.
            repeat(2) {
                playbackDot(
                    DotSize(DimensLocals.sizes.current.dotSize),
                    Modifier.weight(1F).b(1.0F),
                    count,
                    motion,
                )
            }
        }
    }
}
