/*
 * Writes one downloaded wallpaper into the repository's data store, taken from the global Koin
 * context. It then composes LocalWallpapers(false) on its own in a bare ComponentActivity and
 * checks the screen's texts for the wallpaper's name. runBlocking makes the store write finish
 * before the activity is built, so the saved list is in place before anything is composed.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package start

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import app.user.model.UserModel
import app.wallpaper.model.LocalLayerSource
import java.nio.file.Paths
import app.wallpaper.model.WallpaperModel
import app.login2.Semantics
import com.`in`.w3d.AppTestSupport
import J4.BottomNavigation
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The local tab's body on the app's Koin graph: a wallpaper saved among the downloaded ones is
 * listed with its name.
 */
@RunWith(RobolectricTestRunner::class)
class LocalTabTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun localTabListsTheSavedWallpaper() {
        runBlocking {
            GlobalContext.get().get<app.batch.WallpaperRepository>().store.updateData {
                // copy keeps the store's other fields and replaces only the downloaded list with
                // this single wallpaper, whose downloads, likes and comments are all zero.
                it.copy(downloadedWallpapers = listOf(WallpaperModel(
                    name = "Blue hills", key = "blue_hills", layerInfo = emptyList(), thumbContent = LocalLayerSource(Paths.get("thumb.png")),
                    uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0, likes = 0, comments = 0,
                    isLiked = false, user = UserModel("", "u", "u", 0, 0, 0, 0, false))))
            }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // A bare ComponentActivity has no navigation host of its own, so a fresh
            // NavController, remembered in this composition, is provided through
            // BottomNavigation.LocalNavController.
            CompositionLocalProvider(BottomNavigation.LocalNavController provides rememberNavController()) {
                LocalWallpapers(false)
            }
        }
        // The decor view is the root that setContent places the Compose view under, so the
        // semantics are read from there.
        val screen = Semantics(activity.window.decorView)
        screen.waitFor("not listed") { "Blue hills" in screen.texts() }
    }
}
