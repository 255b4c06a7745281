/*
 * Runnable tagged with a redraw token; running it simply delegates.
 */
package app.wallpaper4

class RedrawRunnable(
    val mWrapped: Runnable,
    val token: Long
): Runnable {
    override fun run() {
        mWrapped.run()
    }
}
