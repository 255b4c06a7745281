/*
 * Drives the preview route in Robolectric. It seeds the saved-wallpaper store with one downloaded
 * wallpaper and composes WallpaperScreen in a plain ComponentActivity, with its view model
 * resolved from the global Koin graph. The data path is store → view model uiState → the lazily
 * built renderer of the WallpaperSurfaceView, read back by reflection on private fields. Control
 * then runs from the set button's semantics click to a started activity and a write to the
 * settings store. The view model is captured from inside composition so it can be polled from
 * outside.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.wallpaper4

import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.tween
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.rememberNavController
import app.animation.ColorFader
import app.animation.ToastController
import app.feed.state.AutoChangeScheduler
import app.locals.LocalToastController
import app.user.model.UserModel
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperModel
import app.wallpaper.render.WallpaperRenderer
import app.login2.Semantics
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.innermostClickable
import com.`in`.w3d.AppTestSupport
import elements.WallpaperScreen
import J4.BottomNavigation.LocalNavController
import java.nio.file.Files
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringResources

/**
 * The Preview route's screen with its view model from the app's Koin graph (the route's key and
 * showSetButton, as ScreenFactory 12 resolves it): a downloaded wallpaper is handed to the GL
 * view's renderer, and the set button makes it the shown wallpaper and opens the system's
 * live-wallpaper chooser on the app's service (request 1103).
 */
@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {
    @get:Rule
    val app = AppTestSupport()

    /**
     * The unchecked cast is the reflected renderer delegate being cast to Lazy<WallpaperRenderer>.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun previewShowsTheDownloadedWallpaperAndSetOpensTheChooser() {
        // The same global graph is used to seed the store and to read the settings at the end, so
        // the test sees the stores the view model resolves from it.
        val koin = GlobalContext.get()
        val file = Files.createTempDirectory("downloaded").resolve("back.png")
        // A 4×4 PNG only gives the layer a decodable file to point at; every check compares layer
        // lists, not pixels.
        Files.newOutputStream(file).use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // This exact list is what uiState and the renderer's private field are later compared
        // against by equality.
        val layers: List<LayerInfo> = listOf(AnimatedLayer(Local(file), false))
        // Blocks until the write is done, so the store already holds the wallpaper when the screen
        // is composed.
        runBlocking {
            koin.get<app.batch.WallpaperRepository>().store.updateData {
                // Replacing the whole downloaded list leaves exactly one entry with key
                // "blue_hills", the key passed to the view model below.
                it.copy(downloadedWallpapers = listOf(WallpaperModel(
                    name = "Blue hills", key = "blue_hills", layerInfo = layers, thumbContent = LocalLayerSource(file),
                    uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0, likes = 0, comments = 0,
                    isLiked = false, user = UserModel("", "u", "u", 0, 0, 0, 0, false))))
            }
        }

        // setup() takes the activity through create, start and resume, so setContent composes on
        // an already resumed activity.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Supplied as a composition local so anything in the screen that reads
        // LocalToastController finds one; the mapping lambda passes its value through unchanged.
        val toast = ToastController(CoroutineScope(Dispatchers.Main), ColorFader(tween(), tween())) { it }
        // Stays null until the first composition runs, which is why the wait below reads it
        // through a ?. chain.
        var viewModel: WallpaperViewModel? = null
        activity.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController(), LocalToastController provides toast) {
                // The key and showSetButton are passed as Koin parameters in that order.
                val model = koinViewModel<WallpaperViewModel>(parameters = { parametersOf("blue_hills", true) })
                viewModel = model
                WallpaperScreen(model)
            }
        }

        // The loaded layers reach the preview's GL view and its renderer.
        val screen = Semantics(activity.window.decorView)
        // Polls until the view model has loaded the layers from the store; the ?. chain keeps the
        // condition false while viewModel is still null.
        screen.waitFor("not reached") { viewModel?.uiState?.value?.layerInfo == layers }
        val view = find(activity.window.decorView, WallpaperSurfaceView::class.java)!!
        // renderer is a by-lazy property, so Kotlin stores it in a field named renderer$delegate;
        // reading value creates it if the view has not done so yet.
        val renderer = (WallpaperSurfaceView::class.java.getDeclaredField("renderer\$delegate")
            .apply { isAccessible = true }.get(view) as Lazy<WallpaperRenderer>).value
        val layersField = WallpaperRenderer::class.java.getDeclaredField("layers").apply { isAccessible = true }
        // A second wait, because the view model holding the layers does not mean the view has
        // passed them on yet.
        screen.waitFor("not reached") { layersField.get(renderer) == layers }

        // The set button: the wallpaper becomes the shown one and the chooser opens on the service.
        val label = activity.getString(StringResources.actionButtonText.id)
        // Invokes the OnClick semantics action directly on the innermost clickable node with that
        // label, instead of dispatching a touch.
        innermostClickable(screen.node, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Peeking leaves the intent queued, so the next line can still take it.
        screen.waitFor("not reached") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1103, started.requestCode)
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.action)
        assertEquals(
            ComponentName(activity, "com.in.w3d.lib.Pixel4DWallpaper"),
            started.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        )
        // Reads the settings once, with no wait, so the previewWallpaper write has to be done by
        // the time the chooser was started.
        assertEquals(layers, runBlocking { koin.get<AutoChangeScheduler>().repository.data.first() }.previewWallpaper)
    }
}
