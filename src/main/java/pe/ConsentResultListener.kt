package pe

/** Gets the user's ads consent: true personalised, false not, null not answered yet. */
interface ConsentResultListener {
    fun onResult(result: Boolean?)
}
