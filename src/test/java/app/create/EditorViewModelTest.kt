package app.create

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.batch.WallpaperRepository as SavedWallpapers
import com.`in`.w3d.AppTestSupport
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import resources.StringResources
import server.StubServer

/**
 * The create tab's editor: two picked images and an effect make a project, a pan/zoom/turn, a
 * flip and deletes follow the rules, a free user's fifth layer meets the paywall, and the export
 * writes layers and thumbnail that a saved project reopens with.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class EditorViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun <T> await(value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }

    private fun picked(dir: Path, name: String, color: Int): layer.model.Image {
        val file = dir.resolve("$name.png").toFile()
        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return layer.model.Image(Local(file.toPath()), name, false)
    }

    private fun content(vm: EditorViewModel) = vm.uiState.value.content as EditorContent

    @Test
    fun pickedLayersMakeAProjectThatExportsAndReopens() {
        val dir = tmp.root.toPath()
        val server = StubServer.start(0, dir.resolve("server"))
        try {
            // The program's graph (AppLWP's Koin) on the server stand-in.
            val koin = GlobalContext.get()
            koin.setProperty("baseUrl", server.baseUrl())
            val saved = koin.get<SavedWallpapers>()
            fun editor(projectId: String?) = koin.get<EditorViewModel> { parametersOf(projectId) }

            val vm = editor(null)
            val sent = mutableListOf<EditorEffect>()
            vm.viewModelScope.launch { vm.effects.collect { sent += it } }
            await { runCatching { vm.userStatus }.getOrNull() }

            // Two images and an effect.
            vm.onEvent(AddLayer(picked(dir, "sky", Color.BLUE)))
            vm.onEvent(AddLayer(picked(dir, "tree", Color.GREEN)))
            val effectDir = Files.createDirectories(dir.resolve("rain"))
            vm.onEvent(AddLayer(layer.model.Effect(Local(effectDir), "rain", "file://$effectDir/thumb.png", "")))
            await { content(vm).takeIf { it.mainLayers.size == 3 } }
            assertEquals(listOf(Image::class, Image::class, Effect::class), content(vm).mainLayers.map { it::class })
            assertTrue(content(vm).isSaveEnabled)

            // A free user with three layers gets the toolbar; with four, the paywall.
            vm.onEvent(ToolbarEvent)
            await { sent.lastOrNull() as? EditorEffect.NavigateToolbarOptions }
            vm.onEvent(AddLayer(picked(dir, "cloud", Color.WHITE)))
            await { content(vm).takeIf { it.mainLayers.size == 4 } }
            vm.onEvent(ToolbarEvent)
            await { sent.lastOrNull() as? EditorEffect.NavigatePaywall }

            // Pinch to 2x, turn by 90° and pan (10, 0) on the second layer; then mirror it.
            val pan = (10f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
            vm.onEvent(UpdateTransformations(2f, 90f, 1, pan))
            val moved = content(vm).mainLayers[1].getResult()
            assertEquals(90f, moved.frameRect, 0.001f)
            assertEquals(0f, moved.translation.x, 0.001f)
            assertEquals(20f, moved.translation.y, 0.001f)
            vm.flipHorizontal(1)
            val flipped = content(vm).mainLayers[1].getResult()
            assertTrue(flipped.isStatic)
            assertEquals(-90f, flipped.rotation, 0.001f)
            assertEquals(-10f, flipped.offset.x, 0.001f)

            // Deleting the effect keeps the selected fourth layer selected, now third; deleting
            // it too leaves the two images, and the base keeps Replace instead of Delete.
            vm.onEvent(LayerSelected(3))
            vm.removeItem(2)
            assertEquals(2, content(vm).selectedLayer)
            vm.removeItem(2)
            val left = content(vm)
            assertEquals(2, left.mainLayers.size)
            assertEquals(2, left.bottomLayers.size)
            assertEquals(StringResources.replace, (left.bottomLayers[0].controls.last() as Control).text)
            assertEquals(StringResources.delete, (left.bottomLayers[1].controls.last() as Control).text)

            // Export: each layer and a 380x512 thumbnail.
            vm.onEvent(PlaybackStopEvent)
            val exported = await { (sent.lastOrNull() as? EditorEffect.Exported)?.result }
            assertEquals(2, exported.layerInfo.size)
            exported.layerInfo.forEach { assertTrue(Files.exists(((it as AnimatedLayer).content as Local).filePath)) }
            val thumb = BitmapFactory.decodeFile((exported.thumbContent as LocalLayerSource).filePath.toString())
            assertEquals(380, thumb.width)
            assertEquals(512, thumb.height)

            // Saved, the project reopens in the editor with the exported layers.
            val project = exported.copy(name = "Forest", key = "forest")
            runBlocking { saved.updateWallpaper(project) }
            val reopened = editor("forest")
            val layers = await { (reopened.uiState.value.content as? EditorContent)?.takeIf { it.mainLayers.size == 2 } }
            assertEquals(project.layerInfo.map { (it as AnimatedLayer).content }, layers.mainLayers.map { (it as Image).content })
            assertEquals(2, layers.bottomLayers.size)
        } finally {
            server.stop()
        }
    }
}
