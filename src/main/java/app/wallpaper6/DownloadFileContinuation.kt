package app.wallpaper6

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import kotlin.io.path.exists

/**
 * Downloads a single file from [urlPath] to [filePath], reporting progress
 * (0..100) via [listener]. Returns false when the request is unsuccessful or
 * has no body. A file that already exists with the expected size is not
 * downloaded again.
 */
internal suspend fun downloadFileContinuation(
    repository: LayerDownloader,
    urlPath: String,
    filePath: Path,
    listener: (Float) -> Any?,
): Boolean {
    val response = repository.source.fetchManifest(urlPath)
    if (!response.isSuccessful) return false
    val body = response.body() ?: return false

    val totalSize = body.contentLength()
    // An existing file of the same length counts as complete and reports 100.
    if (filePath.exists() && Files.size(filePath) == totalSize) {
        listener.invoke(100f)
        return true
    }

    val input = body.byteStream()
    // Creates missing parent directories before the file is opened.
    Files.createDirectories(filePath.parent)

    Files.newOutputStream(
        filePath,
        StandardOpenOption.CREATE, // crear si no existe
        StandardOpenOption.WRITE, // iniciar desde el inicio
    ).use { output ->
        val buffer = ByteArray(1024)
        var bytesRead: Int
        var totalBytesRead = 0L

        // Closing the source also closes the response body stream.
        input.use { source ->
            while (source.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
                totalBytesRead += bytesRead
                // Percentage of the declared length, for example 512 of 2048 bytes gives 25.0.
                val percentage = (totalBytesRead.toFloat() / totalSize) * 100

                listener.invoke(percentage)
            }
            output.flush()
        }
    }

    return true
}
