/*
 * Plain immutable value holder that bundles an optional image with its alpha, sizing, composable
 * slots and an optional colour filter.
 */
package app.effects.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.content.ImageSource

class ImageClipParams(
    val image: ImageSource?,
    val alpha: Float,
    val aspectRadio: AspectRatio,
    val cornerRadius: @Composable () -> Unit,
    val shape: Color?,
    val overlay: (@Composable () -> Unit)?,
    val colorFilter: ColorFilter?
)
