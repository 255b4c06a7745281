package app.di

import app.modules.LibraryModule
import com.nicdahlquist.pngquant.LibPngQuant

/**
 * Native library definitions; [kind] selects which one is built.
 */
class NativeLibraryFactory(
    @JvmField val helper: LibraryModule,
    @JvmField val kind: Int,
) : ud.e_2<Ee.a_2, Be.a_2, Any> {
    override fun invoke(scope: Ee.a_2, params: Be.a_2): Any {
        return when (kind) {
            // The instance is returned only after the native library has loaded. If loading
            // throws, no instance is returned.
            0 -> {
                val quant = LibPngQuant()
                System.loadLibrary("pngquantandroid")
                quant
            }
            else -> U7.a_2.a()
        }
    }
}
