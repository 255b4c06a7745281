package app.error

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * A source that keeps the exception a read threw (written from its caller,
 * app/create/DeferredTask 19), since BitmapFactory reports a failed read only as a null bitmap.
 */
class ErrorHolder(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
    }
}
