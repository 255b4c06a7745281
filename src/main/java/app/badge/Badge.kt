package app.badge

import app.resources.Icon

/**
 * A small label shown next to a title (written from its caller, WallpaperSectionHeader): its text,
 * its style and an optional leading icon.
 */
data class Badge(
    val text: String,
    val style: BadgeStyle,
    val icon: Icon?
)
