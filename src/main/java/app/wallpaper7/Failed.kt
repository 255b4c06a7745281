/*
 * Upload outcome carrying the key of a wallpaper whose upload failed.
 */
package app.wallpaper7

data class Failed(val key: String) : UploadResult()
