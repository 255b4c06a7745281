package app.navigation2

import kotlin.reflect.KClass

class ScreenFactory(
    val navigator: R.i_2,
    type: KClass<*>,
    parameters: Map<String, String>,
    val resultHandler: e0.a_2
) : s3.z_2(navigator, type, parameters) {
    // Creates the destination for this navigator with the given content
    override fun b(): s3.y_2 {
        // Passes the same navigator given to the superclass, plus resultHandler.
        return R.b_2(navigator, resultHandler)
    }
}
