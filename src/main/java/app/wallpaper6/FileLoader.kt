/*
 * Runs an UnzipJob built from input and replace on the IO dispatcher and returns the Path it
 * yields.
 */
package app.wallpaper6

import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileLoader {
    suspend fun loadFile(input: Path, replace: Boolean): Path {
        // The unchecked cast lets the UnzipJob instance serve as the withContext block, so a type
        // mismatch only fails at runtime.
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.IO, UnzipJob(input, replace, null) as suspend CoroutineScope.() -> Path)
    }
}
