package app.settings

import android.net.Uri

class UriStringFactory(
    private val uri: Uri
) {
    /**
     * Uses Uri.toString(), which returns the encoded form of the URI.
     */
    suspend operator fun invoke(): OpenUrl {
        return OpenUrl(uri.toString())
    }
}
