package lib.download

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

/**
 * Downloads url into the stream its callback opens, telling the callback the progress at most
 * every progressIntervalMillis, then whether the file is complete. It answers true when it is.
 * The callback's onError, onProgress and onSuccess run on the main thread; onError gets the HTTP
 * status, 0 when the server could not be reached, -1 when the job was cancelled or the file came
 * out incomplete.
 */
class FileDownloadJob(
    url: String?,
    private val progressIntervalMillis: Long,
    private val callback: Callback
) : Callable<Boolean> {

    interface Callback {
        fun onError(url: String, statusCode: Int, errorMessage: String?)
        fun openStream(url: String): java.io.OutputStream?
        fun onProgress(url: String, percentage: Int)
        fun isComplete(url: String, contentLength: Int): Boolean
        fun onSuccess(url: String)
    }

    private val url = url.orEmpty()
    private val main = Handler(Looper.getMainLooper())

    override fun call(): Boolean {
        var opened: HttpURLConnection? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            opened = connection
            val status = connection.responseCode
            if (status !in 200..299) {
                val message = connection.responseMessage
                connection.errorStream?.close()
                main.post { callback.onError(url, status, message) }
                return false
            }
            val length = connection.contentLength
            val out = callback.openStream(url) ?: return fail(-1, "no output")
            var done = 0L
            var reported = 0L
            connection.inputStream.use { input ->
                out.use {
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (Thread.currentThread().isInterrupted) return fail(-1, "cancelled")
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        val now = System.currentTimeMillis()
                        if (length > 0 && now - reported >= progressIntervalMillis) {
                            reported = now
                            val percentage = (done * 100 / length).toInt()
                            main.post { callback.onProgress(url, percentage) }
                        }
                    }
                }
            }
            if (!callback.isComplete(url, length)) return fail(-1, "incomplete")
            main.post { callback.onSuccess(url) }
            return true
        } catch (e: IOException) {
            return fail(0, e.message)
        } finally {
            opened?.disconnect()
        }
    }

    private fun fail(statusCode: Int, message: String?): Boolean {
        main.post { callback.onError(url, statusCode, message) }
        return false
    }
}
