/*
 * Shows a preview of a layered parallax wallpaper inside a fragment. onCreateView builds a
 * WallpaperRenderer from the layer list in the arguments, or from layers derived from the model
 * when that list is absent. It marks the renderer as a preview and gives it a tilt sensor chosen
 * by whether a gyroscope exists. It then creates the GL view through the base class fields and
 * sets the renderer as the listener. Lifecycle methods stop the controller on pause and start it
 * on resume, and onDestroyView detaches the sensor and hides the renderer.
 */
package app.wallpaper.parallax

import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.folder.createLocalLayerInfo
import app.sensor.AccelerometerListener
import app.sensor.GyroListener
import app.sensor.SensorOrientationListener
import app.wallpaper.scene.WallpaperRenderer
import com.w3d.core.models.LayerInfo
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.LifecycleListener
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.backends.android.AndroidNet
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy
import com.badlogic.gdx.utils.GdxNativesLoader
import com.w3d.core.models.LWPModel
import java.util.Objects

class ParallaxWallpaperFragment : AndroidFragmentApplication() {

    lateinit var core3dParallax: WallpaperRenderer

    /**
     * Yields null until core3dParallax is assigned, so lifecycle calls before onCreateView skip
     * the controller instead of throwing on the uninitialized property.
     */
    val parallaxController: SensorOrientationListener?
        get() = if (::core3dParallax.isInitialized) {
            core3dParallax.tiltSensor
        } else null

    /**
     * Fragment's onCreateView. Get information from the arguments of this fragment and
     * begin calling any needed services for the wallpaper to be drawn.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        //Retrieve the layer information from the arguments of this fragment
        var layerarray = arguments?.getParcelableArrayList<LayerInfo>("lwp_layer_info")
        // The lwp_model argument is required, and !! throws if it is absent.
        val lwpModel = arguments?.getParcelable<LWPModel>("lwp_model")!!
        if (layerarray == null) {
            layerarray =  lwpModel.createLocalLayerInfo()
        }

        core3dParallax = WallpaperRenderer(layerarray, lwpModel.wallpaperType)
        core3dParallax.isPreview = true
        core3dParallax.parallaxIntensity = 50f

        // A sensor is only attached when the renderer has none. A present gyroscope selects c,
        // otherwise b.
        if (parallaxController == null) {
            val sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            //Obtain the gyro (if available)
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                core3dParallax.tiltSensor = GyroListener(sensorManager, activity)
            } else {
                core3dParallax.tiltSensor = AccelerometerListener(sensorManager, activity!!)
            }

        }

    // Create the GL view
        GdxNativesLoader.load()
        val config = AndroidApplicationConfiguration()
        graphics = AndroidGraphics(this@ParallaxWallpaperFragment, config, config.resolutionStrategy ?: FillResolutionStrategy(), true)
        input = createInput(this@ParallaxWallpaperFragment, activity, graphics.view, config)
        audio = createAudio(activity, config)
        files = DefaultAndroidFiles(resources.assets, activity!!, false)
        net = AndroidNet(this@ParallaxWallpaperFragment, config)

        // set our core as the listener
        listener = core3dParallax

        val emptyHiderHandler = Handler()

        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        // Pauses, resumes and disposes the audio with the application.
        val eventHandler = object : LifecycleListener {
            override fun resume() = audio.resume()
            override fun pause() = audio.pause()
            override fun dispose() = audio.dispose()
        }
        // Adding eventHandler to lifecycleListeners happens while holding its lock.
        synchronized(lifecycleListeners) {
            lifecycleListeners.add(eventHandler)
        }

        Gdx.app = this@ParallaxWallpaperFragment
        Gdx.audio = audio
        Gdx.files = files
        Gdx.graphics = graphics
        if (resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS) {
            Objects.requireNonNull(input)
        }

        // The view held by graphics becomes the fragment's root view.
        return graphics.view
    }

    override fun onPause() {
        if (null != parallaxController) parallaxController?.stop()
        super.onPause()
    }

    override fun onResume() {
        if (null != parallaxController) parallaxController?.start()
        super.onResume()
    }

    override fun onDestroyView() {
        // Clearing tiltSensor makes parallaxController null afterwards, so any later onPause or
        // onResume skips the controller calls.
        if (::core3dParallax.isInitialized) {
            if (null != parallaxController) {
                parallaxController?.stop()
                core3dParallax.tiltSensor = null
                core3dParallax.visible = false
            }
        }
        super.onDestroyView()
    }
}
