package app.image2

/**
 * The state of one image load: [Loading], then [SuccessResult] or [ErrorResult].
 */
sealed class ImageState

object Loading : ImageState()
