package wallpaper

/**
 * Result of a paged API call: [ApiSuccess] or [ApiFailure].
 */
sealed class ApiResult<out T>

/**
 * @param nextIndex Index of the next page; negative when there is none.
 * @param data Items of this page.
 */
data class ApiSuccess<out T>(
    val nextIndex: Int,
    val data: T
) : ApiResult<T>()

/**
 * @param exception What made the call fail.
 */
data class ApiFailure(
    val exception: Exception
) : ApiResult<Nothing>()
