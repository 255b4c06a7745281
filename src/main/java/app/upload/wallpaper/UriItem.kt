/*
 * Wraps a content URI as an upload source that ProgressRequestBody opens through the content
 * resolver.
 */
package app.upload.wallpaper

import android.net.Uri

data class UriItem(val uri: Uri): Parcelable()
