/*
 * For a Koin definition, kind 0 creates a LibPngQuant and loads the pngquantandroid native
 * library; any other kind returns the FirebaseDynamicLinks instance.
 */
package app.di

import app.modules.LibraryModule
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.nicdahlquist.pngquant.LibPngQuant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Native library definitions; [kind] selects which one is built.
 */
class NativeLibraryFactory(
    @JvmField val helper: LibraryModule,
    @JvmField val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            0 -> {
                val quant = LibPngQuant()
                // The library is loaded after construction but before quant is returned, so the
                // native code is in place before any caller can use the object.
                System.loadLibrary("pngquantandroid")
                quant
            }
            else -> FirebaseDynamicLinks.getInstance()
        }
    }
}
