/*
 * Wraps an outcome as either Success carrying non-null data or Error carrying its exception.
 */
package app.model

sealed class Result2<out T : Any> {

    data class Success<out T : Any>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()

}
