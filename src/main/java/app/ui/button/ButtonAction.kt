package app.ui.button

import app.resources.Resource

/**
 * A button of a message: its label and what it does (written from its caller, the profile's
 * WallpaperScreens, for the retry of a failed load).
 */
data class ButtonAction(
    val text: Resource,
    val onClick: () -> Unit,
)
