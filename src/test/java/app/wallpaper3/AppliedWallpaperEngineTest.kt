package app.wallpaper3

import app.feed.state.WallpaperSettingsFile
import analytics.firebase.ErrorReporter
import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import androidx.datastore.core.DataStoreFactory
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.feed.state.ErrorStateReducer
import app.feed.state.PageIndexStateReducer
import app.feed.state.WallpaperSettings
import app.login2.WallpaperCallback
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.LocalLayerSource
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.render.WallpaperRenderer
import app.wallpaper2.WallpaperRepository2
import batch.BatchFactory
import app.login2.onServer
import app.login2.signIn
import app.login2.waitFor
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.lib.Pixel4DWallpaper
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import wallpaper.WallpaperPrefsSupplier
import android.graphics.Color
import app.batch.WallpaperApi
import app.image.ImageProcessor
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.wallpaper.model.Network
import app.wallpaper.model.WallpaperModel
import app.wallpaper7.WallpaperRepository as PostRepository
import app.wallpaper6.LayerDownloader
import model.LayerFactory
import model.toExportLayer
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import wallpaper.ApiSuccess

/**
 * A saved wallpaper made the shown one (as the in-app preview's set and the double tap store it)
 * is what the live wallpaper service's engine hands its renderer; the engine asks its GL view for
 * frames, and a tilt and a scroll move the layers as the stored settings say.
 */
@RunWith(RobolectricTestRunner::class)
class AppliedWallpaperEngineTest {
    @get:Rule
    val app = AppTestSupport()

    private fun png(dir: Path, name: String): Local {
        val file = dir.resolve(name)
        Files.newOutputStream(file).use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Local(file)
    }

    private fun lookAt(x: Float, y: Float, z: Float) =
        FloatArray(16).also { Matrix.setLookAtM(it, 0, x, y, z, 0f, 0f, -1f, 0f, 1f, 0f) }

    private fun field(renderer: WallpaperRenderer, name: String): Any? =
        WallpaperRenderer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(renderer)

    @Suppress("UNCHECKED_CAST")
    private fun renderer(engine: WallpaperEngine) = (WallpaperEngine::class.java.getDeclaredField("renderer\$delegate")
        .apply { isAccessible = true }.get(engine) as Lazy<WallpaperRenderer>).value

    @Suppress("UNCHECKED_CAST")
    @Test
    fun engineLoadsTheAppliedWallpaperAndTiltMovesIt() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)

        // What the service takes from Koin, built as app/di ModuleDefinitions 6 and 7 build it; both
        // stores stop with settingsScope, so a later test's store can open the same file.
        val settingsScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val settings = DataStoreFactory.create(WallpaperSettingsFile, scope = settingsScope) { File(context.filesDir, "settings.json") }
        val scheduler = AutoChangeScheduler(settings, context)
        val store = WallpaperRepository(
            DataStoreFactory.create(BatchFactory(0), scope = settingsScope, produceFile = WallpaperPrefsSupplier(context, 0)),
            WallpaperRepository2(WallpaperCallback())
        )
        val reporter = object : ErrorReporter {
            override fun setUserId(userId: String) {}
            override fun logException(error: Throwable, extraInfo: Map<String, String>) = throw error
        }
        loadKoinModules(module {
            single { scheduler }
            single { store }
            single<ErrorReporter> { reporter }
        })

        val dir = Files.createTempDirectory("layers")
        val layers: List<LayerInfo> = listOf(
            AnimatedLayer(png(dir, "back.png"), false),
            DepthImage(png(dir, "front.png"), png(dir, "depth.png"), 0.3f)
        )
        store.updateWallpaper(WallpaperLocal(name = "mine", key = "k1", layerInfo = layers, thumbContent = LocalLayerSource(dir.resolve("back.png"))))
        val saved = (store.secondSource.first() as List<KeyedItem>).single()
        scheduler.removeItems(saved.layerInfo)
        // Sensitivity 35 and scrolling on, as the settings screen stores them.
        settings.updateData(PageIndexStateReducer(35, null) as suspend (WallpaperSettings) -> WallpaperSettings)
        settings.updateData(ErrorStateReducer(false, null) as suspend (WallpaperSettings) -> WallpaperSettings)

        val service = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
        val engine = service.onCreateEngine() as WallpaperEngine
        engine.onCreate(engine.surfaceHolder)
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onSurfaceChanged(engine.surfaceHolder, PixelFormat.RGBA_8888, 1080, 2400)
        engine.onVisibilityChanged(true)

        val renderer = renderer(engine)
        val deadline = System.currentTimeMillis() + 5_000
        while (field(renderer, "layers") != layers && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(layers, field(renderer, "layers"))

        // The GL thread's calls, on the layers the engine handed over.
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 1080, 2400)
        renderer.onDrawFrame(null)
        val viewMatrix = field(renderer, "viewMatrix") as FloatArray
        assertArrayEquals(lookAt(0f, 0f, 3.25f), viewMatrix, 1e-5f)

        // The GL thread has drawn the frame asked for; the engine asks for the next one.
        val glThread = GLSurfaceView::class.java.getDeclaredField("mGLThread").apply { isAccessible = true }.get(engine.glView)
        val frameRequested = glThread.javaClass.getDeclaredField("mRequestRender").apply { isAccessible = true }
        frameRequested.setBoolean(glThread, false)

        // An accelerometer reading of 2.5 on the first axis, filtered and smoothed to 0.1, tilts y
        // at sensitivity 35 (0.35 of 0.012); the home screen scrolled to its last page moves x.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(2.5f, 0f, 0f)).build()
        )
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0)
        waitFor { frameRequested.getBoolean(glThread) }
        renderer.onDrawFrame(null)
        val tilt = 0.1f
        assertArrayEquals(lookAt(1f, tilt * 0.012f * 0.35f * 1.5f, 3.25f - tilt / 200f), viewMatrix, 1e-5f)

        engine.onVisibilityChanged(false)
        engine.onDestroy()
        settingsScope.cancel()
    }

    /**
     * The whole way on the app's Koin graph and the server stand-in: a wallpaper posted as the
     * editor posts it is listed in the feed, downloaded by LayerDownloader (a local copy of its
     * layers stored, the download reported), applied as the details screen applies it, and the
     * engine the system creates loads its local layers and moves them with a tilt.
     */
    @Suppress("UNCHECKED_CAST")
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Test
    fun postedWallpaperIsDownloadedAppliedAndMovedByTheEngine() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        val dir = Files.createTempDirectory("posted")
        onServer(dir) { koin, server ->
            val ann = koin.signIn("Ann")

            // Posted through the editor's repository, its file uploads going to the stand-in.
            val picked = listOf(Color.BLUE, Color.GREEN).mapIndexed { i, color ->
                val file = dir.resolve("picked$i.png").toFile()
                val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                LayerFactory.create(i, layer.model.Image(Local(file.toPath()), "picked$i", false)).toExportLayer()
            }
            val project = koin.get<ImageProcessor>().export(picked)!!.copy(name = "Blue hills", key = "blue_hills")
            val uploadUrl = server.baseUrl().trimEnd('/')
            val config = object : RemoteConfig {
                override fun getString(key: RemoteConfigKey, defaultValue: String) =
                    if (key == RemoteConfigKey.UPLOAD_SERVER_URL) uploadUrl else defaultValue
            }
            val poster = PostRepository(
                context, koin.getProperty<Path>("basePath")!!, config, koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
            )
            assertTrue(poster.startSave(project, null, ann, false))

            // The feed lists it with its layers on the server; the details screen's download
            // stores a copy whose layers are local files among the downloaded wallpapers.
            val posted = (koin.get<WallpaperApi>().getFeedWallpapers(0, 20, 0, 0) as ApiSuccess).data!!.single()
            assertEquals(2, posted.layerInfo.size)
            assertTrue(posted.layerInfo.all { (it as AnimatedLayer).content is Network })
            koin.get<LayerDownloader>().startLoading(posted)
            val saved = koin.get<WallpaperRepository>()
            val deadline = System.currentTimeMillis() + 20_000
            var local: KeyedItem? = null
            while (local == null && System.currentTimeMillis() < deadline) {
                local = saved.store.data.first().downloadedWallpapers.firstOrNull { it.key == posted.key }
                if (local == null) Thread.sleep(50)
            }
            val layers = local!!.layerInfo
            assertTrue(layers.all { Files.size(((it as AnimatedLayer).content as Local).filePath) > 0 })
            // The download is reported to the server.
            while (System.currentTimeMillis() < deadline &&
                ((koin.get<WallpaperApi>().getWallpaper(posted.key) as ApiSuccess).data!!.single() as WallpaperModel).downloads == 0) {
                Thread.sleep(50)
            }
            assertEquals(1, ((koin.get<WallpaperApi>().getWallpaper(posted.key) as ApiSuccess).data!!.single() as WallpaperModel).downloads)

            // Applied as the details screen applies it: the selected wallpaper of the settings.
            koin.get<AutoChangeScheduler>().saveItems(layers)

            val service = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
            val engine = service.onCreateEngine() as WallpaperEngine
            engine.onCreate(engine.surfaceHolder)
            engine.onSurfaceCreated(engine.surfaceHolder)
            engine.onVisibilityChanged(true)
            val renderer = renderer(engine)
            while (field(renderer, "layers") != layers && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(layers, field(renderer, "layers"))

            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, 1080, 2400)
            renderer.onDrawFrame(null)
            val viewMatrix = field(renderer, "viewMatrix") as FloatArray
            assertArrayEquals(lookAt(0f, 0f, 3.25f), viewMatrix, 1e-5f)

            // A tilt moves y.
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(2.5f, 0f, 0f)).build()
            )
            renderer.onDrawFrame(null)
            val tilt = 0.1f
            assertArrayEquals(lookAt(0f, tilt * 0.012f * 1.5f, 3.25f - tilt / 200f), viewMatrix, 1e-5f)

            engine.onVisibilityChanged(false)
            engine.onDestroy()
        }
    }

    /**
     * On the app's Koin graph: a wallpaper applied from the details screen after a double tap
     * showed a saved one is the one the engine shows.
     */
    @Test
    fun wallpaperAppliedAfterADoubleTapIsShown() = runBlocking {
        val koin = GlobalContext.get()
        val dir = Files.createTempDirectory("applied")
        val tapped: List<LayerInfo> = listOf(AnimatedLayer(png(dir, "saved.png"), false))
        val applied: List<LayerInfo> = listOf(AnimatedLayer(png(dir, "applied.png"), false))
        val appliedNext: List<LayerInfo> = listOf(AnimatedLayer(png(dir, "next.png"), false))
        koin.get<WallpaperRepository>().updateWallpaper(
            WallpaperLocal(name = "mine", key = "k1", layerInfo = tapped, thumbContent = LocalLayerSource(dir.resolve("saved.png")))
        )
        koin.get<AutoChangeScheduler>().saveItems(applied)

        val service = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
        val engine = service.onCreateEngine() as WallpaperEngine
        engine.onCreate(engine.surfaceHolder)
        val renderer = renderer(engine)
        waitFor { field(renderer, "layers") == applied }

        // A double tap shows the saved wallpaper (the only one), then the next one applied shows.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            engine.onTouchEvent(MotionEvent.obtain(time, time + i * 60L, action, 100f, 100f, 0))
        }
        waitFor { field(renderer, "layers") == tapped }
        koin.get<AutoChangeScheduler>().saveItems(appliedNext)
        waitFor { field(renderer, "layers") == appliedNext }

        engine.onDestroy()
    }
}
