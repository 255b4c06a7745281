package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * The shimmer shared by the placeholders of one loading view (written from its callers, the
 * placeholder rows of app/feed/FeedRowsContent and placeholder.ShimmerPlaceholder): the sweep's
 * progress, 0 to 1, repeating, so all placeholders of the view shine in step.
 */
class ShimmerState(val progress: State<Float>)

/** The shimmer of a loading view, running while the view is shown. */
@Composable
fun rememberShimmerState(): ShimmerState {
    val progress = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer",
    )
    return remember(progress) { ShimmerState(progress) }
}
