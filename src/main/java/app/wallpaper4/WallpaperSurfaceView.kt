/*
 * OpenGL ES 2 surface that renders wallpaper layers on demand through a lazily created renderer.
 * The renderer starts when the window becomes visible and is released on pause or when the window
 * is hidden. Each async redraw request is queued with a new token in a shared pending list, and
 * the platform receives a RedrawCallback carrying that same token.
 */
package app.wallpaper4

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import android.view.View
import analytics.firebase.ErrorReporter
import app.callbacks.RedrawCallback
import app.wallpaper.render.WallpaperRenderer
import app.toggle.ui.DispatchLambda
import app.wallpaper.model.LayerInfo

class WallpaperSurfaceView(
    context: Context,
    analyticsRepository: ErrorReporter
): GLSurfaceView(
    context
) {
    private val redrawWorkaround: RedrawWorkaround by lazy {
        RedrawWorkaround()
    }
    private val renderer: WallpaperRenderer by lazy(
        DispatchLambda(
            context,
            analyticsRepository,
            this,
            1
        )
    )

    init {
        // The version must be set before setRenderer, and setRenderer must come before
        // setRenderMode, or GLSurfaceView rejects the call. Reading renderer here creates it
        // during construction.
        setEGLContextClientVersion(2)
        setPreserveEGLContextOnPause(true)
        setRenderer(renderer)
        setRenderMode(RENDERMODE_WHEN_DIRTY)
    }

    override fun onPause() {
        super.onPause()
        renderer.release()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            renderer.start()
        } else {
            renderer.release()
        }
    }

    fun setWallpaper(layerInfo: List<LayerInfo>) {
        renderer.setLayers(layerInfo)
    }

    override fun surfaceRedrawNeededAsync(holder: SurfaceHolder, finishDrawing: Runnable) {
        // Queue the callback under a fresh token
        val next: Long = synchronized(redrawWorkaround.pending) {
            // The token increments under the pending list's lock. For example, lastToken 4 yields
            // token 5 for both the queued runnable and the callback.
            val next = redrawWorkaround.lastToken + 1
            redrawWorkaround.lastToken = next
            redrawWorkaround.pending.add(RedrawRunnable(finishDrawing, redrawWorkaround.lastToken))
            next
        }
        super.surfaceRedrawNeededAsync(
            holder,
            RedrawCallback(
                redrawWorkaround,
                next,
                2
            )
        )
    }
}
