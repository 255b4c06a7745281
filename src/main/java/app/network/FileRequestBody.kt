package app.network

import com.w3d.core.models.LWPModel
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Upload body for one file of a wallpaper: streams the file and reports each written chunk's size
 * to [progress] for [model]; stops writing once [isCancelled] says so. Written from its callers in
 * app/upload, after the older com.in.w3d.api.ProgressRequestBody.
 */
class FileRequestBody(
    private val file: File,
    private val model: LWPModel,
    private val progress: (LWPModel, Long) -> Unit,
    private val isCancelled: () -> Boolean,
) : RequestBody() {

    override fun contentType(): MediaType = "image/*".toMediaType()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(2048)
        FileInputStream(file).use { input ->
            var read = input.read(buffer)
            while (read != -1 && !isCancelled()) {
                sink.write(buffer, 0, read)
                progress(model, read.toLong())
                read = input.read(buffer)
            }
        }
    }
}
