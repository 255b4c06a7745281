/*
 * A spinner's size, plus a colour resolved during composition.
 */
package app.spinner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.layout.ViewSize

/**
 * A fun interface, so a composable lambda can supply the colour.
 */
fun interface SpinnerColor {
    @Composable
    fun color(): Color
}

class SpinnerSpec(val size: ViewSize, val color: SpinnerColor)
