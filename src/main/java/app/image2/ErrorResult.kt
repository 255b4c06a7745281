/*
 * Image state for a failed load holding an optional throwable; instances are equal when their
 * throwables are equal, and a null throwable hashes to 0.
 */
package app.image2

class ErrorResult(
    val throwable: Throwable?
) : ImageState() {
    override fun hashCode(): Int {
        var result = throwable?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (throwable != other.throwable) return false
        return true
    }

    override fun toString(): String =
        "Error(throwable=$throwable)"
}
