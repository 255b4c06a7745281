package app.variant

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.spinner.SpinnerSpec

/**
 * A spinning ring; the spec's size gives its stroke width, and its diameter is six strokes.
 */
@Composable
fun LoadingSpinner(modifier: Modifier, spec: SpinnerSpec) {
    val stroke = spec.size.collageScale
    CircularProgressIndicator(
        modifier = modifier.size((stroke * 6).dp),
        color = spec.color.color(),
        strokeWidth = stroke.dp
    )
}
