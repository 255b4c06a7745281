package app.create

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.player.EditorViewModel as PickerViewModel
import app.player.PlaybackStartPair
import app.wallpaper.model.External
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.login2.Semantics
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.clickables
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.onServer
import app.navigation2.Create
import app.navigation2.Preview
import app.wallpaper2.WallpaperRepository2
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import com.parallax.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The create tab: the bottom bar's centre action opens the editor screen (PickerScreen's
 * BackStackContent on the editor's view model), and the layer picker feeds it.
 */
@RunWith(RobolectricTestRunner::class)
class EditorScreenTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The bar's create action shows the editor on its view model, empty; its add-layer action opens
     * the layer picker; an image picked there goes back to the editor (its LayerResult), which shows
     * it as its first layer with Preview (Next waits for a second layer) and its top button; the top
     * button shows the layer list, whose add button brings a second image; a layer's controls freeze
     * it and Reset unfreezes it; the top button goes back to Preview and Next; Preview opens the
     * layers in the Preview route and Next the post screen.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun createTabShowsTheEditorAndALayerPickedInThePickerShowsInIt() {
        onServer(tmp.root.toPath()) { _, _ ->
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
            val activity = controller.get()
            val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
            val screen = Semantics(composeView)
            shadowOf(Looper.getMainLooper()).idle()
            fun texts() = screen.texts()
            // One 180 s budget for the whole walk through.
            val deadline = System.currentTimeMillis() + 180_000
            fun until(what: String, done: () -> Boolean) = screen.waitFor(what, (deadline - System.currentTimeMillis() + 999) / 1000, done)
            // The bar is the last five clickables, below the feed tab's own controls.
            until("bar not shown") { clickables(screen.node).size >= 5 }
            click(clickables(screen.node).takeLast(5)[2])
            val navController = held(composeView, NavHostController::class.java)!!
            until("editor not shown") { activity.getString(R.string.editor_empty_title) in texts() }
            assertTrue(navController.currentDestination!!.hasRoute(Create::class))
            // The screen's view model is the editor's, with no layer yet; its top bar shows the
            // editor's title and its empty state the add-layer action.
            val editor = held(composeView, EditorViewModel::class.java)!!
            assertEquals(EmptyAction.empty, editor.uiState.value.content)
            assertTrue(texts().toString(), activity.getString(R.string.editor_title) in texts())
            until("no user status") { runCatching { editor.userStatus }.isSuccess }

            // The empty editor's action asks for a layer: a free user with none gets the picker.
            click(clickable(screen.node, activity.getString(R.string.editor_empty_action))!!)
            until("picker not shown") { navController.currentDestination!!.hasRoute(CreateRoutes.Layer::class) }

            // Images picked from the device.
            fun pick(name: String, color: Int): Uri {
                val file = tmp.newFile(name)
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
                until("picker tabs not shown") { activity.getString(R.string.picker_tab_all) in texts() }
                held(composeView, PickerViewModel::class.java)!!.onEvent(PlaybackStartPair(listOf(Uri.fromFile(file))))
                until("back in the editor") { navController.currentDestination!!.hasRoute(Create::class) }
                return Uri.fromFile(file)
            }
            val sky = pick("sky.png", Color.BLUE)
            until("layer not added") { (editor.uiState.value.content as? EditorContent)?.mainLayers?.size == 1 }
            val layer = (editor.uiState.value.content as EditorContent).mainLayers.single() as Image
            assertEquals(sky, (layer.content as External).uri)
            until("the layer's buttons not shown") { activity.getString(R.string.editor_next) in texts() }
            assertTrue(activity.getString(R.string.editor_empty_title) !in texts())
            fun button(text: Int) = clickable(screen.node, activity.getString(text))!!
            fun enabled(text: Int) = !button(text).config.contains(SemanticsProperties.Disabled)
            // One plain image: Preview, and the top button; Next is for more than one layer or depth.
            until("top button not enabled") { enabled(R.string.editor_top_button) }
            assertTrue(enabled(R.string.editor_preview))
            assertFalse(enabled(R.string.editor_next))

            // The top button shows the layer list in place of Preview and Next: below the top bar,
            // the thumbnails and then the add button, none with a text. The add button opens the
            // picker again.
            click(button(R.string.editor_top_button))
            until("layer list not shown") { activity.getString(R.string.editor_next) !in texts() }
            fun untitled() = clickables(screen.node).let { all ->
                all.drop(all.indexOfFirst { activity.getString(R.string.editor_top_button) in Semantics.texts(it) } + 1)
            }.filter { Semantics.texts(it).isEmpty() }
            click(untitled()[1])
            until("picker not shown again") { navController.currentDestination!!.hasRoute(CreateRoutes.Layer::class) }
            pick("hills.png", Color.GREEN)
            until("second layer not added") { (editor.uiState.value.content as? EditorContent)?.mainLayers?.size == 2 }

            // The first layer's controls: Freeze turns to Unfreeze, and Reset turns it back.
            click(untitled()[0])
            until("controls not shown") { activity.getString(R.string.freeze) in texts() }
            click(button(R.string.freeze))
            until("not frozen") { activity.getString(R.string.unfreeze) in texts() }
            click(button(R.string.reset))
            until("reset layer still frozen") { activity.getString(R.string.freeze) in texts() }

            // The top button goes back to Preview and Next, both enabled with two layers.
            click(button(R.string.editor_top_button))
            until("Next not enabled") { activity.getString(R.string.editor_next) in texts() && enabled(R.string.editor_next) }
            assertTrue(enabled(R.string.editor_preview))

            // Preview: the layers drawn at the canvas size go to the shared store and open in the
            // Preview route.
            click(button(R.string.editor_preview))
            until("preview not shown") { navController.currentDestination!!.hasRoute(Preview::class) }
            val shown = GlobalContext.get().get<WallpaperRepository2>().state.value.single { it.key == "edit" }
            assertEquals(2, shown.layerInfo.size)
            navController.popBackStack()
            // Next: the export opens the post screen.
            until("editor not back") { activity.getString(R.string.editor_next) in texts() }
            click(button(R.string.editor_next))
            until("post screen not shown") { navController.currentDestination!!.hasRoute(Upload::class) }
            controller.pause().stop().destroy()
        }
    }
}
