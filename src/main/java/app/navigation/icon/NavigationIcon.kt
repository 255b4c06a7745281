package app.navigation.icon

import app.resources.ButtonShape

/**
 * The icon at the start of a top bar and its tap (written from its caller, WallpaperSectionHeader).
 */
data class NavigationIcon(
    val icon: ButtonShape,
    val onClick: () -> Unit
)
