package placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import shimmer.ShimmerShape
import shimmer.ShimmerState
import theme.ThemeLocals.LocalColors

/**
 * One placeholder of a loading view (written from its callers, app/feed/FeedRowsContent): the
 * shape filled with the surface colour, a light band sweeping across it with the shared shimmer;
 * the variant (the row's index) puts each row a little behind the one above it.
 */
@Composable
fun ShimmerPlaceholder(shape: ShimmerShape, modifier: Modifier, variant: Int, state: ShimmerState) {
    val base = LocalColors.current.surface
    Box(
        modifier
            .clip(shape.shape)
            .background(base)
            .drawBehind {
                val phase = (state.progress.value - variant * 0.1f).mod(1f)
                val band = size.width / 2
                val x = -band + (size.width + 2 * band) * phase
                drawRect(
                    Brush.linearGradient(
                        listOf(Color.Transparent, Color.White.copy(alpha = 0.3f), Color.Transparent),
                        start = Offset(x - band, 0f),
                        end = Offset(x + band, 0f),
                    )
                )
            }
    )
}
