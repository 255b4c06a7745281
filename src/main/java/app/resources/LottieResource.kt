package app.resources

/**
 * A raw (Lottie animation) resource id, as held by resources.ColorResources.
 */
data class LottieResource(
    val id: Int
)
