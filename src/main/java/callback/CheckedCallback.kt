package callback

/**
 * Callback taking one value and returning one; the editor's reducers map a state to the next.
 */
fun interface CheckedCallback {
    operator fun invoke(any: Any): Any
}
