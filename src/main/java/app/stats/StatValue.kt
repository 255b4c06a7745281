package app.stats

/**
 * A count shown on a card (written from its caller, WallpaperPreview): the formatted text, the raw
 * value and the most digits the text keeps.
 */
data class StatValue(
    val text: String,
    val value: Int,
    val maxDigits: Int
)
