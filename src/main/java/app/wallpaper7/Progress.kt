/*
 * Upload outcome reporting an integer progress value for a wallpaper key.
 */
package app.wallpaper7

data class Progress(val key: String, val progress: Int) : UploadResult()
