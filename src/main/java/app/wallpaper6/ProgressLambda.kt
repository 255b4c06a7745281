package app.wallpaper6

import kotlin.reflect.KClass
import org.koin.ext.getFullName

/** Callback shared by several call sites; id 0 ignores reported download progress values. */
internal class ProgressLambda(
    private val `$id`: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (`$id`) {
        // Only checks the value is a Float; the value is discarded.
        0 -> { value as Float; Unit }
        else -> (value as KClass<*>).getFullName()
    }
}
