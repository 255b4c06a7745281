/*
 * Feed state with data and an optional footer error; withData replaces only data.
 */
package app.result

data class Success(
    val data: Any?,
    val footer: FeedError?
) : FeedStateBase() {

    fun withData(data: Any?) = copy(data = data)
}
