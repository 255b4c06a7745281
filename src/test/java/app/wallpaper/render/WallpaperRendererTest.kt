/*
 * Drives the wallpaper renderer through its GL callbacks with two layers, then reads its private
 * view matrix by reflection. It checks the camera twice. First at rest, with the eye at depth
 * 3.25. Then after an accelerometer reading and a scroll offset, against a matrix computed from
 * the expected eye position. Start, surface creation, surface size and frame drawing are called in
 * that order, and release ends the test.
 */
package app.wallpaper.render

import analytics.firebase.ErrorReporter
import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.Matrix
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Local
import org.junit.Assert.assertArrayEquals
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.nio.file.Files
import java.nio.file.Path

/**
 * The renderer draws the layers it is given and moves its camera with an accelerometer reading
 * and the scroll offset the wallpaper engine hands it (GL calls reach Robolectric's shadows).
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperRendererTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * Writes a blank 4×4 ARGB PNG into dir and wraps its path as a Local layer source.
     */
    private fun png(dir: Path, name: String): Local {
        val file = dir.resolve(name)
        Files.newOutputStream(file).use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Local(file)
    }

    /**
     * The expected view matrix: eye at (x, y, z), looking at (0, 0, -1), with +y as up.
     */
    private fun lookAt(x: Float, y: Float, z: Float) =
        FloatArray(16).also { Matrix.setLookAtM(it, 0, x, y, z, 0f, 0f, -1f, 0f, 1f, 0f) }

    @Test
    fun layersMoveWithTiltAndScroll() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Registers a shadow accelerometer so the renderer finds one and the test can later push
        // readings to its listener.
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)

        val dir = Files.createTempDirectory("layers")
        // The error reporter rethrows, so any exception the renderer logs fails the test instead
        // of being swallowed.
        val renderer = WallpaperRenderer(context, null, object : ErrorReporter {
            override fun setUserId(userId: String) {}
            override fun logException(error: Throwable, extraInfo: Map<String, String>) = throw error
        }, null)
        renderer.setLayers(listOf(
            AnimatedLayer(png(dir, "back.png"), false),
            DepthImage(png(dir, "front.png"), png(dir, "depth.png"), 0.3f)
        ))
        renderer.start()
        renderer.onSurfaceCreated(null, null)
        // A portrait surface of 1080×2400, the upright display the tilt comment below refers to.
        renderer.onSurfaceChanged(null, 1080, 2400)
        renderer.onDrawFrame(null)

        // The second assertion reads this same array, so the test relies on the renderer updating
        // it in place on each frame.
        val viewMatrix = WallpaperRenderer::class.java.getDeclaredField("viewMatrix")
            .apply { isAccessible = true }.get(renderer) as FloatArray
        // No tilt and no scroll yet: the eye sits straight in front at depth 3.25.
        assertArrayEquals(lookAt(0f, 0f, 3.25f), viewMatrix, 1e-5f)

        // An accelerometer reading of 2.5 on the first axis, low-pass filtered to 0.5 and smoothed to
        // 0.1, tilts y in the upright display; a scroll offset of 0.5 shifts the eye sideways.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(2.5f, 0f, 0f)).build()
        )
        // Becomes the eye's x directly: 0.5 in the expected matrix.
        renderer.cameraOffsetX = 0.5f
        renderer.onDrawFrame(null)

        val tilt = 0.1f
        // With tilt 0.1, y = 0.1 × 0.012 × 1.5 = 0.0018 and z = 3.25 − 0.1 / 200 = 3.2495.
        assertArrayEquals(lookAt(0.5f, tilt * 0.012f * 1.5f, 3.25f - tilt / 200f), viewMatrix, 1e-5f)
        renderer.release()
    }
}
