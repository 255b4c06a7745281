package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.motion.GraphicsLayerTransform
import app.motion.Orientation
import app.animation.animateEntrance
import app.theme.CardTheme

/**
 * kind 0 renders data as a SettingsSection header. Any other kind treats data as an EntranceSpec
 * (app.motion.Orientation) and returns an entry modifier.
 */
class SettingsComposable(private val index: Int, private val data: Any, private val kind: Int) {
    @Composable
    fun render(): Any =
        if (kind == 0) renderHeader()
        else renderDefault()

    @Composable
    private fun renderHeader() {
        // The first header gets no top padding so the list starts flush. Later headers are spaced
        // by the theme padding.
        Text(
            text = (data as SettingsSection).header.format(emptyArray()),
            modifier = Modifier.padding(
                top = if (index == 0) 0.dp else CardTheme.dimens.padding,
                bottom = CardTheme.dimens.spacing,
            ),
            color = CardTheme.colors.color,
            style = CardTheme.typography.style,
        )
    }

    // Fades, lifts and scales the content in while the animation runs from 0 to 1.
    @Composable
    private fun renderDefault(): Modifier {
        // remember keeps progress across recompositions, and LaunchedEffect(Unit) starts the
        // entrance once per entry into composition, so it does not replay on recomposition.
        val progress = remember { Animatable(0f) }
        LaunchedEffect(Unit) { animateEntrance(index, progress) }
        // At progress 0: alpha 0.4, offset 6, scale 0.98. At progress 1: alpha 1, offset 0, scale
        // about 1.
        val alpha = progress.value * 0.6f + 0.4f
        val translation = (1f - progress.value) * 6
        val scale = progress.value * 0.01999998f + 0.98f
        return Modifier.graphicsLayer(GraphicsLayerTransform(alpha, scale, data as Orientation, translation))
    }
}
