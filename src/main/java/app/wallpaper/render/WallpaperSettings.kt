package app.wallpaper.render

/**
 * Render settings: [maxTextureSize] limits the decoded size of layer images.
 */
class WallpaperSettings(val maxTextureSize: Int)
