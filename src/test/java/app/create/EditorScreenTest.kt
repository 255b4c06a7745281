package app.create

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.player.EditorViewModel as PickerViewModel
import app.player.PlaybackStartPair
import app.wallpaper.model.External
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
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
import server.StubServer
import java.time.Duration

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
        val server = StubServer.start(0, tmp.root.toPath().resolve("server"))
        try {
            GlobalContext.get().setProperty("baseUrl", server.baseUrl())
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
            val activity = controller.get()
            val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
            val root = find(composeView, RootForTest::class.java)!!
            shadowOf(Looper.getMainLooper()).idle()
            fun texts() = texts(root.semanticsOwner.unmergedRootSemanticsNode)
            val deadline = System.currentTimeMillis() + 90_000
            fun until(what: String, done: () -> Boolean) {
                while (!done()) {
                    check(System.currentTimeMillis() < deadline) { "$what: " + texts() }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                    root.measureAndLayoutForTest()
                    Thread.sleep(20)
                }
            }
            // The bar is the last five clickables, below the feed tab's own controls.
            until("bar not shown") { clickables(root.semanticsOwner.unmergedRootSemanticsNode).size >= 5 }
            clickables(root.semanticsOwner.unmergedRootSemanticsNode).takeLast(5)[2].config[SemanticsActions.OnClick].action!!.invoke()
            val navController = search(slots(composeView), NavHostController::class.java)!!
            until("editor not shown") { activity.getString(R.string.editor_empty_title) in texts() }
            assertTrue(navController.currentDestination!!.hasRoute(Create::class))
            // The screen's view model is the editor's, with no layer yet; its top bar shows the
            // editor's title and its empty state the add-layer action.
            val editor = search(slots(composeView), EditorViewModel::class.java)!!
            assertEquals(EmptyAction.empty, editor.uiState.value.content)
            assertTrue(texts().toString(), activity.getString(R.string.editor_title) in texts())
            until("no user status") { runCatching { editor.userStatus }.isSuccess }

            // The empty editor's action asks for a layer: a free user with none gets the picker.
            val add = activity.getString(R.string.editor_empty_action)
            fun withText(node: SemanticsNode): List<SemanticsNode> =
                (if (node.config.contains(SemanticsActions.OnClick) && add in texts(node)) listOf(node) else emptyList()) +
                    node.children.flatMap { withText(it) }
            withText(root.semanticsOwner.unmergedRootSemanticsNode).first().config[SemanticsActions.OnClick].action!!.invoke()
            until("picker not shown") { navController.currentDestination!!.hasRoute(CreateRoutes.Layer::class) }
            until("picker tabs not shown") { activity.getString(R.string.picker_tab_all) in texts() }

            // An image picked from the device.
            val file = tmp.newFile("sky.png")
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            val pickerViewModel = search(slots(composeView), PickerViewModel::class.java)!!
            pickerViewModel.onEvent(PlaybackStartPair(listOf(Uri.fromFile(file))))

            until("back in the editor") { navController.currentDestination!!.hasRoute(Create::class) }
            until("layer not added") { (editor.uiState.value.content as? EditorContent)?.mainLayers?.size == 1 }
            val layer = (editor.uiState.value.content as EditorContent).mainLayers.single() as Image
            assertEquals(Uri.fromFile(file), (layer.content as External).uri)
            until("the layer's buttons not shown") { activity.getString(R.string.editor_next) in texts() }
            assertTrue(activity.getString(R.string.editor_empty_title) !in texts())

            // Preview: the layers drawn at the canvas size go to the shared store and open in the
            // Preview route.
            val preview = activity.getString(R.string.editor_preview)
            fun previewButton(node: SemanticsNode): List<SemanticsNode> =
                (if (node.config.contains(SemanticsActions.OnClick) && preview in texts(node)) listOf(node) else emptyList()) +
                    node.children.flatMap { previewButton(it) }
            previewButton(root.semanticsOwner.unmergedRootSemanticsNode).first().config[SemanticsActions.OnClick].action!!.invoke()
            until("preview not shown") { navController.currentDestination!!.hasRoute(Preview::class) }
            val shown = GlobalContext.get().get<WallpaperRepository2>().state.value.single { it.key == "edit" }
            assertEquals(1, shown.layerInfo.size)
            controller.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> {
        val own = if (node.config.contains(SemanticsActions.OnClick)) listOf(node) else emptyList()
        return own + node.children.flatMap { clickables(it) }
    }

    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }

    private fun slots(view: AbstractComposeView): CompositionData {
        val wrapped = fieldOf(view, AbstractComposeView::class.java) { it is Composition } as Composition
        val original = fieldOf(wrapped, wrapped.javaClass) { it is Composition && it !== wrapped }
        return fieldOf(original!!, original.javaClass) { it is CompositionData } as CompositionData
    }

    private fun fieldOf(target: Any, type: Class<*>, accept: (Any?) -> Boolean): Any? =
        type.declaredFields.map { it.isAccessible = true; it.get(target) }.firstOrNull(accept)

    private fun <T> search(data: CompositionData, type: Class<T>): T? {
        for (group in data.compositionGroups) {
            group.data.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
            search(group, type)?.let { return it }
        }
        return null
    }
}
