package app.wallpaper4

/**
 * Finish-drawing callbacks WallpaperSurfaceView has queued, each under its token, and the last
 * token given out; the view locks [pending] while it hands out a token.
 */
class RedrawWorkaround {
    val pending = ArrayList<RedrawRunnable>()
    var lastToken: Long = 0L
}
