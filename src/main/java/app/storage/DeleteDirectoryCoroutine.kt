/*
 * Deletes a file or directory on the IO dispatcher in GlobalScope without the caller waiting. For
 * a directory, it removes each child recursively and then removes the directory itself.
 */
package app.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

fun WallpaperCache.deleteDirectory(directory: File) {
    GlobalScope.launch(Dispatchers.IO) {
        if (directory.isDirectory) {
            for (child in directory.listFiles() ?: emptyArray()) {
                child.deleteRecursively()
            }
            directory.delete()
        } else {
            directory.delete()
        }
    }
}
