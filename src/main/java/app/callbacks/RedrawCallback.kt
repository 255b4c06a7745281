package app.callbacks

import app.wallpaper4.RedrawWorkaround

/**
 * The callback WallpaperSurfaceView hands the platform instead of finishDrawing: once the frame
 * for [token] is drawn, every callback queued under that token or an earlier one runs and leaves
 * the queue.
 */
class RedrawCallback(
    private val workaround: RedrawWorkaround,
    private val token: Long,
    private val index: Int
) : Runnable {
    override fun run() {
        val done = synchronized(workaround.pending) {
            workaround.pending.filter { it.token <= token }.also { workaround.pending.removeAll(it) }
        }
        done.forEach { it.run() }
    }
}
