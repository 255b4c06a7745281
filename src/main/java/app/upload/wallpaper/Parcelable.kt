package app.upload.wallpaper

/**
 * What a file upload reads from: a [FileItem] or a [UriItem].
 */
sealed class Parcelable
