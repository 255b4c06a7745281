package app.wallpaper7

/**
 * What WallpaperRepository emits on its requests flow while a wallpaper uploads: [Progress],
 * then [Success] or [Failed].
 */
sealed class UploadResult
