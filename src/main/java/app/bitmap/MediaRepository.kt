package app.bitmap

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picked media on the device.
 */
class MediaRepository(val context: Context) {
    /** Whether the picked image reads as a depth mask (see [BitmapColorCountCheck]). */
    suspend fun checkBitmap(uri: Uri): Boolean =
        withContext(Dispatchers.IO) { BitmapColorCountCheck(this@MediaRepository, uri).check() }
}
