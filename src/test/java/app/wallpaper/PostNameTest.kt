/*
 * Builds the post screen's WallpaperViewModel by hand on a ServerGraph. Its WallpaperRepository
 * sits over a LoaderCache, the server's WallpaperApi and a DataStore-backed saved-wallpaper store,
 * and all of these share one WallpaperRepository2. The name field is then driven through
 * WallpaperCallbacks, as the screen wires it. isEnabled stays false on start and after one
 * character, and turns true at two. The graph is created inside the test so the finally block can
 * stop its server even when an assertion fails.
 */
package app.wallpaper

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.core.DataStoreFactory
import app.batch.LoaderCache
import app.batch.WallpaperApi
import app.create.Upload
import app.login2.ServerGraph
import app.login2.WallpaperCallback
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import app.batch.WallpaperRepository as SavedWallpapers
import batch.BatchFactory
import com.`in`.w3d.AppTestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wallpaper.WallpaperPrefsSupplier
import wallpaperservice.WallpaperService2

/**
 * The post screen: the name enables posting once it is longer than one character.
 */
@RunWith(RobolectricTestRunner::class)
class PostNameTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun nameEnabledPastOneCharacter() {
        val graph = ServerGraph(context, tmp.root.toPath())
        try {
            // One shared instance goes to the saved store, the loader cache and the view model, so
            // all of them see the same wallpaper set.
            val shared = WallpaperRepository2(WallpaperCallback())
            val saved = SavedWallpapers(DataStoreFactory.create(BatchFactory(0), produceFile = WallpaperPrefsSupplier(context, 0)), shared)
            val wallpapers = WallpaperRepository(
                LoaderCache(shared),
                WallpaperApi(graph.retrofit.create(WallpaperService2::class.java), graph.userRepository, graph.errorReporter),
                saved,
                graph.userRepository
            )
            // Upload("forest") is the screen's navigation argument, holding the key of the
            // wallpaper to post.
            val vm = WallpaperViewModel(Upload("forest"), shared, wallpapers, graph.userRepository.settingsStore, graph.userRepository)
            // Runs the main-thread tasks queued while the view model was built, so the first
            // assertion sees its settled initial state.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(vm.uiState.value.isEnabled)
            // The name field's callback, as the screen wires it.
            val nameField = WallpaperCallbacks(vm, mutableStateOf<Any?>(TextFieldValue("")), 1)
            // One character is not longer than one, so posting stays disabled.
            nameField(TextFieldValue("F"))
            assertFalse(vm.uiState.value.isEnabled)
            // Two characters pass the limit and enable posting.
            nameField(TextFieldValue("Fo"))
            assertTrue(vm.uiState.value.isEnabled)
        } finally {
            graph.server.stop()
        }
    }
}
