package app.wallpaper6

/** Callback shared by several call sites; id 0 ignores reported download progress values. */
internal class ProgressLambda(
    private val `$id`: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (`$id`) {
        // Only checks the value is a Float; the value is discarded.
        0 -> { value as Float; Unit }
        else -> Fe.a_2.a(value as Ad.c_2)
    }
}
