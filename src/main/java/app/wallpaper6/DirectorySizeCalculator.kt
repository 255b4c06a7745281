package app.wallpaper6

import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.io.path.fileSize
import kotlin.io.path.isRegularFile

/**
 * Recursively calculates total size of a directory in bytes using java.nio Files.
 * @param directory Path to the directory
 * @return Total size in bytes
 */
internal fun calculateDirectorySize(directory: Path): Long {
    // A regular file or a missing path throws IllegalArgumentException.
    require(Files.isDirectory(directory)) { "Provided path is not a directory." }

    // Symbolic links are not followed, so their targets add nothing to the total.
    var size = 0L

    // use closes the walk stream, which holds open directory handles.
    Files.walk(directory).use { stream ->
        stream.filter { it.isRegularFile(LinkOption.NOFOLLOW_LINKS) } // only files
            .forEach { file ->
                size += file.fileSize()
            }
    }

    return size
}
