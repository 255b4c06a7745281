/*
 * Holds a status code, an optional body, an error and a retry delay. isSuccess is true only for
 * 200, 201, 202 and 304.
 */
package http2

class HttpResponse(
    val statusCode: Int,
    val payload: String?,
    val throwable: Throwable? = null,
    val retryAfterSeconds: Int? = null,
) {
    val isSuccess: Boolean
        get() {
            return when (statusCode) {
                200,
                201,
                202,
                304 -> true
                else -> false
            }
        }
}
