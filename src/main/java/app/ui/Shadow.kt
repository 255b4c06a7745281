package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A drop shadow: its colour, blur radius and offset.
 */
data class Shadow(
    val color: Color,
    val radius: Dp,
    val offsetX: Dp,
    val offsetY: Dp,
    val spread: Dp = 0.dp,
)
