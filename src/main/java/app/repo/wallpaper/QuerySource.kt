package app.repo.wallpaper

/**
 * Where a cached wallpaper list came from: the wallpapers saved on this device, or the server.
 */
enum class QuerySource { LOCAL, SERVER }
