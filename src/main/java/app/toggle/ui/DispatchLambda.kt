package app.toggle.ui

import analytics.firebase.ErrorReporter
import android.content.Context
import android.opengl.GLSurfaceView
import app.wallpaper.render.WallpaperRenderer

/**
 * Builds the renderer of the in-app preview view (case 1): no texture size limit, and the view's
 * requestRender as the renderer's callback.
 */
internal class DispatchLambda(
    private val context: Context,
    private val analyticsRepository: ErrorReporter,
    private val view: GLSurfaceView,
    private val index: Int
) : () -> WallpaperRenderer {
    override fun invoke(): WallpaperRenderer = WallpaperRenderer(context, null, analyticsRepository, view::requestRender)
}
