package app.wallpaper6

import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FileLoader {
    suspend fun loadFile(input: Path, replace: Boolean): Path {
        return withContext(Dispatchers.IO) {
            // Runs the unzip on the IO dispatcher, off the caller's thread.
            UnzipJob(input, replace)
        }
    }
}
