/*
 * Wraps a local file path as an upload source for ProgressRequestBody.
 */
package app.upload.wallpaper

import java.nio.file.Path

data class FileItem(val path: Path): Parcelable()
