package app.badge

/**
 * How a [Badge] is drawn (written from its caller, WallpaperSectionHeader).
 */
enum class BadgeStyle {
    SOLID
}
