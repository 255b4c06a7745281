/*
 * Upload outcome marking that the wallpaper with this key finished uploading.
 */
package app.wallpaper7

data class Success(val key: String) : UploadResult()
