package app.toolbar

import app.resources.ButtonShape

/**
 * An app bar's action button: its icon and what a tap does (written from its caller,
 * app.wallpaper4.ContentLambda).
 */
data class ButtonConfig(
    val icon: ButtonShape,
    val onClick: () -> Unit,
)
