/*
 * Runs the live wallpaper by feeding stored settings to a GL renderer. onCreate sets up OpenGL ES
 * 2 with on-demand rendering, then collects settings on a background scope to update sensitivity,
 * scroll lock, layers and double-tap gestures. Visibility starts or releases the renderer;
 * onDestroy cancels both scopes, frees GL programs and textures and detaches the view.
 */
package app.wallpaper3

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.action.ActionCallback
import app.create.DeferredTask
import app.wallpaper.render.WallpaperRenderer
import com.`in`.w3d.lib.Pixel4DWallpaper
import com.`in`.w3d.lib.WallpaperEngineBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WallpaperEngine(private val wallpaper: Pixel4DWallpaper): WallpaperEngineBase(wallpaper) {
    /**
     * Default-dispatcher scope, also used by DoubleTapListener's launches; cancelled in onDestroy.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    // The renderer's animation loop asks the GL view for each frame (DeferredTask 5).
    private val renderer by lazy { WallpaperRenderer(wallpaper, null, wallpaper.errorReporter.value, DeferredTask(5, this) as ActionCallback) }
    /**
     * First built inside onCreate, after super.onCreate, since the view takes its holder from this
     * engine.
     */
    val glView by lazy { WallpaperGlView(this, wallpaper) }
    private var gesturesEnabled = false
    private val gestureDetector by lazy { GestureDetector(wallpaper, DoubleTapListener(this, wallpaper)) }

    override fun onCreate(surfaceHolder: SurfaceHolder) {
        super.onCreate(surfaceHolder)
        with(glView) {
            setEGLContextClientVersion(2)
            preserveEGLContextOnPause = true
            setRenderer(renderer)
            // Frames are drawn only when a render is requested rather than continuously.
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
        scope.launch {
            // Each emission reapplies every setting, so later changes reach the renderer while the
            // engine lives.
            wallpaper.scheduler.value.repository.data.collect {
                if(it.doubleTapToChange) {
                    setTouchEventsEnabled(true)
                    gesturesEnabled = true
                }
                // The stored settings: sensitivity 100 gives the renderer's 0.012, and surfaceReady
                // holds disableScroll.
                renderer.gyroSensitivity = it.parallaxEffect * 0.012f / 100
                renderer.surfaceReady = it.disableScroll
                // The wallpaper shown: the one double tap, auto-change and the in-app preview store,
                // else the one the details screen saved.
                (it.previewWallpaper ?: it.selectedWallpaper)?.let(renderer::setLayers)
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) renderer.start() else renderer.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the settings collector and pending double-tap jobs before the GL objects are
        // freed.
        scope.cancel()
        setTouchEventsEnabled(false)
        renderer.scope.cancel()
        with(renderer) {
            GLES20.glDeleteProgram(effectProgram)
            effectProgram = -1
            GLES20.glDeleteProgram(imageProgram)
            imageProgram = -1

            deleteTextures(maskTextures)
            maskTextures = null
            deleteTextures(imageTextures)
            imageTextures = null
            deleteTextures(effectTextures)
            effectTextures = null
        }
        // Uses the widened override so GLSurfaceView shuts down its render thread.
        glView.onDetachedFromWindow()
    }

    override fun onOffsetsChanged(
        xOffset: Float,
        yOffset: Float,
        xOffsetStep: Float,
        yOffsetStep: Float,
        xPixelOffset: Int,
        yPixelOffset: Int
    ) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)
        // Scrolling moves the camera unless the stored settings disable scroll.
        if(!renderer.surfaceReady) renderer.cameraOffsetX = xOffset
    }

    override fun onTouchEvent(event: MotionEvent) {
        super.onTouchEvent(event)
        // super still sees every event; the detector gets them only once gestures are enabled.
        if(gesturesEnabled) gestureDetector.onTouchEvent(event)
    }
}
