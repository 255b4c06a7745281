package ratio

/**
 * Width to height of a thumbnail (written from its caller, PickerScreen's layer strip).
 */
enum class ThumbnailRatio(val value: Float) {
    Ratio0_66(0.66f)
}
