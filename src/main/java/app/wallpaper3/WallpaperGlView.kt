package app.wallpaper3

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder

class WallpaperGlView(private val engine: WallpaperEngine?, context: Context): GLSurfaceView(context) {
    // GLSurfaceView's constructor asks for the holder before engine is set, so the callback is
    // added again here, on the engine's holder.
    init { holder.addCallback(this) }

    /**
     * Drawing goes to the wallpaper engine's surface, not the view's own window surface.
     */
    override fun getHolder(): SurfaceHolder = engine?.surfaceHolder ?: super.getHolder()

    // Public so the engine can detach the view when it is destroyed.
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
