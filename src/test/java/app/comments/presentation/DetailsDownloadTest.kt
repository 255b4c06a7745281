package app.comments.presentation

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.batch.WallpaperRepository as SavedWallpapers
import app.feed.FeedContent
import app.feed.FilterType
import app.feed.SortFilterUpdated
import app.feed.SortType
import app.feed.WallpaperClick
import app.feed.WallpaperViewModel
import app.image.ImageProcessor
import app.layout.DownloadState
import app.navigation2.Detail
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.result.Success
import app.wallpaper.model.Local
import app.wallpaper7.WallpaperRepository as PostRepository
import app.login2.onServer
import app.login2.routeViewModel
import app.login2.showNavHost
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.LayerFactory
import model.toExportLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The details screen (mainRoute in a NavHost, as the app's graph holds it) on a wallpaper posted
 * to the server stand-in: its download button's tap downloads the layers through LayerDownloader,
 * the button's state follows the download's progress (StateCollector kind 0) and ends downloaded
 * once the copy is among the saved wallpapers (kind 1); the downloaded button's tap (apply) opens
 * the system's live wallpaper chooser on the app's wallpaper service.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsDownloadTest {

    @get:Rule
    val app = AppTestSupport()

    private fun waitFor(what: () -> Any? = { null }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
        }
        throw AssertionError("condition not reached: " + what())
    }

    @Test
    fun downloadShowsProgressEndsDownloadedAndApplyOpensTheChooser() {
        val context: Context = RuntimeEnvironment.getApplication()
        val dir = Files.createTempDirectory("details")
        onServer(dir) { koin, server ->
            runBlocking {
                val ann = koin.signIn("Ann")
                // Posted as the editor posts it, two image layers uploaded to the stand-in.
                val picked = listOf(Color.BLUE, Color.GREEN).mapIndexed { i, color ->
                    val file = dir.resolve("picked$i.png").toFile()
                    val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    LayerFactory.create(i, layer.model.Image(Local(file.toPath()), "picked$i", false)).toExportLayer()
                }
                val project = koin.get<ImageProcessor>().export(picked)!!.copy(name = "Blue hills", key = "blue_hills")
                val config = object : RemoteConfig {
                    override fun getString(key: RemoteConfigKey, defaultValue: String) =
                        if (key == RemoteConfigKey.UPLOAD_SERVER_URL) server.baseUrl().trimEnd('/') else defaultValue
                }
                val poster = PostRepository(
                    context, koin.getProperty<Path>("basePath")!!, config, koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
                )
                assertTrue(poster.startSave(project, null, ann, false))
                // Posted from this device, it is among its created wallpapers; the download is of
                // one the device does not hold.
                koin.get<SavedWallpapers>().store.updateData { it.copy(createdWallpapers = emptyList()) }
            }

            // A tap in the feed opens its details.
            val feed = koin.get<WallpaperViewModel>()
            fun feedWallpapers() = ((feed.uiState.value.content as? Success)?.data as? FeedContent)?.wallpapers.orEmpty()
            feed.onEvent(SortFilterUpdated(SortType.RECENT, listOf(FilterType.WALLPAPER_4D, FilterType.WALLPAPER_3D)))
            waitFor({ feed.uiState.value }) { feedWallpapers().isNotEmpty() }
            val key = feedWallpapers().single().key
            var route: Detail? = null
            CoroutineScope(Dispatchers.Main).launch { route = feed.effects.first().destination as Detail }
            feed.onEvent(WallpaperClick(feedWallpapers().single()))
            waitFor { route != null }

            var nav: NavHostController? = null
            val activity = showNavHost(MainRoute(route!!.repositoryKeyJson, route!!.currentWallpaperKey), { nav = it }) {
                composable<MainRoute> { mainRoute(it) }
            }
            fun details() = nav?.routeViewModel<WallpaperDetailsViewModel>()
            // The pager's settled page selects the wallpaper (collectStateCoroutine).
            waitFor({ details()?.uiState?.value }) { details()?.selectedId == key }
            val viewModel = details()!!
            assertEquals(NotDownloadedState.INSTANCE, viewModel.uiState.value.downloadState)

            val seen = mutableListOf<DownloadState>()
            // Unconfined: each state is recorded as it is set, so a quick download still shows its progress.
            CoroutineScope(Dispatchers.Unconfined).launch {
                viewModel.uiState.collect { if (seen.lastOrNull() != it.downloadState) seen += it.downloadState }
            }
            // The download button's tap.
            viewModel.startDownload()
            waitFor({ seen }) { seen.lastOrNull() == DownloadedState.INSTANCE }
            assertTrue(seen.toString(), seen.any { it is DownloadingState })
            assertEquals(DownloadedState.INSTANCE, viewModel.uiState.value.downloadState)

            // The downloaded button's tap applies it: the live wallpaper chooser opens on the
            // app's wallpaper service.
            viewModel.download(activity)
            var chooser: android.content.Intent? = null
            waitFor {
                chooser = shadowOf(activity).nextStartedActivityForResult?.intent
                chooser != null
            }
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser!!.action)
            assertEquals(
                ComponentName(activity, "com.in.w3d.lib.Pixel4DWallpaper"),
                chooser!!.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
            )
        }
    }
}
