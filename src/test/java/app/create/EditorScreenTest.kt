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
     * it as its first layer with the Preview/Next buttons; Preview opens the layers in the Preview
     * route.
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
            // One 90 s budget for the whole walk through.
            val deadline = System.currentTimeMillis() + 90_000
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
            until("picker tabs not shown") { activity.getString(R.string.picker_tab_all) in texts() }

            // An image picked from the device.
            val file = tmp.newFile("sky.png")
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            val pickerViewModel = held(composeView, PickerViewModel::class.java)!!
            pickerViewModel.onEvent(PlaybackStartPair(listOf(Uri.fromFile(file))))

            until("back in the editor") { navController.currentDestination!!.hasRoute(Create::class) }
            until("layer not added") { (editor.uiState.value.content as? EditorContent)?.mainLayers?.size == 1 }
            val layer = (editor.uiState.value.content as EditorContent).mainLayers.single() as Image
            assertEquals(Uri.fromFile(file), (layer.content as External).uri)
            until("the layer's buttons not shown") { activity.getString(R.string.editor_next) in texts() }
            assertTrue(activity.getString(R.string.editor_empty_title) !in texts())

            // Preview: the layers drawn at the canvas size go to the shared store and open in the
            // Preview route.
            click(clickable(screen.node, activity.getString(R.string.editor_preview))!!)
            until("preview not shown") { navController.currentDestination!!.hasRoute(Preview::class) }
            val shown = GlobalContext.get().get<WallpaperRepository2>().state.value.single { it.key == "edit" }
            assertEquals(1, shown.layerInfo.size)
            controller.pause().stop().destroy()
        }
    }
}
