package layers

import app.upload.wallpaper.UploadWallpaperRequestModel
import app.login2.onServer
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallpaper.LoadState
import wallpaper.model.network.DepthImage
import wallpaper.model.network.Effect
import wallpaper.model.network.FeedItem
import wallpaper.model.network.Image

/**
 * The in-house home feed by layer type, LayerRepository as app/di builds it on the Koin graph
 * AppLWP starts, against the server stand-in: 3D lists the image layers of the 3D wallpapers, 4D
 * the depth layers of the 4D ones, 3D and 4D both kinds of every wallpaper, effect layers never,
 * and a search narrows the list to the matching wallpapers.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun homeFeedByLayerType() = runBlocking {
        onServer(tmp.root.toPath()) { koin, server ->
            val ann = koin.signIn("Ann")

            // In-house wallpapers (not user posts), each in its content category: 2 is 3D, 1 is 4D.
            val http = OkHttpClient()
            val json = Json { encodeDefaults = true } // as the app's Retrofit sends it (the layers' type tags)
            fun post(name: String, key: String, category: Int, layers: List<FeedItem>) {
                val model = UploadWallpaperRequestModel(name, key, "thumb.png", 10, layers.toMutableList(), mutableListOf(), wallpaperType = 1)
                val body = JsonObject(json.encodeToJsonElement(model).jsonObject + ("category" to JsonPrimitive(category)))
                val request = Request.Builder().url(server.baseUrl() + "upload").header("USER-ID", ann)
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
                http.newCall(request).execute().use { check(it.isSuccessful) }
            }
            post("Sky", "h1", 2, listOf(Image("sky.png"), DepthImage("hill.png", "hill_mask.png"), Effect("snow", 0, false, false)))
            post("Sea", "h2", 1, listOf(DepthImage("wave.png", "wave_mask.png"), Image("sun.png")))

            val repository = koin.get<LayerRepository>()
            suspend fun layersOf(key: LayerKey): List<String> {
                repository.loadMore(key, null)
                val state = withTimeoutOrNull(20_000) {
                    repository.observeState(key).first { it.state == LoadState.IDLE && it.items.isNotEmpty() }
                } ?: error("no layers for $key: " + repository.observeState(key).first())
                return state
                    .items.map { item ->
                        when (val layer = (item as Layer).layer) {
                            is Image -> layer.name
                            is DepthImage -> layer.name
                            else -> layer.toString()
                        }
                    }.sorted()
            }

            assertEquals(listOf("sky.png"), layersOf(Layer3D(null)))
            assertEquals(listOf("wave.png"), layersOf(Layer4D(null)))
            assertEquals(listOf("hill.png", "sky.png", "sun.png", "wave.png"), layersOf(Layer3DAnd4D(null)))
            assertEquals(listOf("sun.png", "wave.png"), layersOf(Layer3DAnd4D("sea")))
        }
    }
}
