package app.wallpaper6

/**
 * Download state after a layer of the wallpaper failed to download or extract.
 */
object Failed : ProgressState()
