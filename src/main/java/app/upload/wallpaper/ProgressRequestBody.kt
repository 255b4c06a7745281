package app.upload.wallpaper

import android.content.Context
import java.io.IOException
import kotlin.io.path.fileSize
import kotlin.io.path.inputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A [RequestBody] that writes binary content from a file or an uri
 * while reporting the amount of data written.
 *
 * @param source The URI or file path for the data to be written
 * @param context Context for the content resolver
 * @param progressListener Callback for request data consumed, as a percentage.
 *
 **/
class ProgressRequestBody(
    val source: Parcelable,
    private val context: Context,
    private val progressListener: (Float) -> Any?,
): RequestBody() {

    @Throws(IOException::class)
    override fun contentLength(): Long {
        // Gives -1 when the resolver returns no descriptor for the URI, which OkHttp treats as an
        // unknown length.
        return when (val item = source) {
            is FileItem -> item.path.fileSize()

            is UriItem -> context.contentResolver.openFileDescriptor(item.uri, "r")?.use { it.statSize } ?: -1
        }
    }

    override fun contentType(): MediaType? {
        return "image/*".toMediaType()
    }

    @Throws(IOException::class) override fun writeTo(sink: BufferedSink) {
        val totalLength = contentLength()
        var totalWrite = 0L
        // Data is copied in 2048-byte chunks, so progress is reported once per chunk.
        val buffer = ByteArray(2048)

        // A null stream from the resolver becomes an IOException, as writeTo declares.
        val inputSource = when (val item = source) {
            is FileItem -> item.path.inputStream()

            is UriItem -> context.contentResolver.openInputStream(item.uri)
        } ?: throw IOException("Unable to open InputStream for item: $source")

        // use closes the stream even when writing to the sink throws.
        inputSource.use { input ->
            while (true) {
                when (val read = input.read(buffer)) {
                    -1 -> break

                    else -> {
                        totalWrite += read
                        sink.write(buffer, 0, read)

                        // Cumulative percentage, e.g. 4096 of 8192 bytes written reports 50.0.
                        if (totalLength > 0) progressListener(100f * totalWrite / totalLength)
                    }
                }
            }
        }
    }
}
