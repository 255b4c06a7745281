package app.ui.list

import app.card.CardShape

/**
 * Card shapes the wallpaper grids cycle through (written from its caller, ListItemRenderer; the
 * same list as the profile's cardShapes).
 */
object ComponentDetailsCards {
    val cardShapes = listOf(CardShape.SQUARE, CardShape.RECTANGLE, CardShape.RECTANGLE, CardShape.SQUARE, CardShape.SQUARE)
}
