/*
 * Turns a Uri into an OpenUrl effect carrying its string form.
 */
package app.settings

import android.net.Uri

class UriStringFactory(
    private val uri: Uri
) : suspend () -> UiEffect {
    override suspend operator fun invoke(): OpenUrl {
        return OpenUrl(uri.toString())
    }
}
