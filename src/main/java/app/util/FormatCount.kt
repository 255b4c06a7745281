package app.util

/**
 * Short form of a count (written from its caller, WallpaperPreview): 999 stays "999", 1200 becomes
 * "1.2K", 3400000 becomes "3.4M".
 */
fun formatCount(count: Int): String = when {
    count >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", count / 1_000_000f)
    count >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", count / 1_000f)
    else -> count.toString()
}
