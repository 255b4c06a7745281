/*
 * Writes two solid-colour 1024x1024 PNGs into a temporary directory and turns them into editor
 * layers with LayerFactory. It transforms the second layer, converts both to export layers and
 * runs ImageProcessor.export against a cache directory inside the same temporary directory. The
 * error reporter turns anything logged into an AssertionError, so a failure the processor reports
 * fails the test instead of passing silently.
 */
package app.image

import analytics.firebase.ErrorReporter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.create.Transformations
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import coil.ImageLoader
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import model.LayerFactory
import model.toExportLayer
import model.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Two picked images become editor layers, one is flipped and turned, and the export writes each
 * layer to cache/edit plus a 380x512 thumbnail.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class EditorExportTest {
    @get:Rule
    val app = AppTestSupport()


    private val context = RuntimeEnvironment.getApplication()
    /**
     * This one directory holds both the source PNGs and the cache the processor writes into.
     */
    private val dir = Files.createTempDirectory("editor")

    /**
     * Saves a bitmap of one colour as a PNG named after the layer, then wraps its path as a Local
     * image under that name.
     */
    private fun picked(name: String, color: Int): layer.model.Image {
        val bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val file = dir.resolve("$name.png").toFile()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return layer.model.Image(Local(file.toPath()), name, false)
    }

    @Test
    fun exportWritesLayersAndThumbnail() {
        val reporter = object : ErrorReporter {
            override fun setUserId(userId: String) {}
            override fun logException(error: Throwable, extraInfo: Map<String, String>) = throw AssertionError(error)
        }
        val cache = Files.createDirectories(dir.resolve("cache"))
        val processor = ImageProcessor(cache, context, ImageLoader(context), reporter)

        val base = LayerFactory.create(0, picked("sky", Color.BLUE))
        val front = LayerFactory.create(1, picked("tree", Color.GREEN))
            .update(Transformations(isStatic = true, rotation = 90f, scale = 2f))
        val layers = listOf(base, front).map { it.toExportLayer() }
        // The scale of 2 reaches the export meta as scaleX -2f, so the sign is negated on the way
        // to the export layer.
        assertEquals(-2f, (layers[1] as Image).meta.scaleX)

        // export is a suspend call; runBlocking waits for it. The !! fails the test if export
        // returns null.
        val exported = runBlocking { processor.export(layers) }!!

        assertEquals(2, exported.layerInfo.size)
        exported.layerInfo.forEach {
            // Each exported entry must be an AnimatedLayer with Local content; a different type
            // fails the casts.
            val path = ((it as AnimatedLayer).content as Local).filePath
            assertEquals(cache.resolve("edit"), path.parent)
            assertTrue(Files.exists(path))
        }
        // The thumbnail is decoded from its own file and checked against 380x512, although both
        // inputs were 1024x1024.
        val thumb = BitmapFactory.decodeFile((exported.thumbContent as LocalLayerSource).filePath.toString())
        assertEquals(380, thumb.width)
        assertEquals(512, thumb.height)
    }
}
