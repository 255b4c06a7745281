/*
 * Shows a preview of a layered parallax wallpaper inside a fragment. onCreateView builds a
 * WallpaperRenderer from the layer list in the arguments, or from layers derived from the model
 * when that list is absent. It marks the renderer as a preview and gives it a tilt sensor chosen
 * by whether a gyroscope exists. It then creates the GL view through the base class fields and
 * sets the renderer as the listener. Lifecycle methods call the controller's f on pause and e on
 * resume, and onDestroyView detaches the sensor and hides the renderer.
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
import app.wallpaper.scene.WallpaperRenderer
import com.w3d.core.models.LWPModel
import java.util.Objects
import k.b0.o_2

class ParallaxWallpaperFragment : f.e.a.i.a.i() {

    lateinit var core3dParallax: WallpaperRenderer

    /**
     * Yields null until core3dParallax is assigned, so lifecycle calls before onCreateView skip
     * the controller instead of throwing on the uninitialized property.
     */
    val parallaxController: f.p.a.a.c.a.d?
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
            layerarray =  createLocalLayerInfo(lwpModel)
        }

        core3dParallax = WallpaperRenderer(layerarray, lwpModel.getWallpaperType())
        core3dParallax.isPreview = true
        core3dParallax.parallaxIntensity = 50f

        // A sensor is only attached when the renderer has none. A present gyroscope selects c,
        // otherwise b.
        if (parallaxController == null) {
            val sensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            //Obtain the gyro (if available)
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                core3dParallax.tiltSensor = f.p.a.a.c.a.c(sensorManager, activity)
            } else {
                core3dParallax.tiltSensor = f.p.a.a.c.a.b(sensorManager, activity)
            }

        }

    // Create the GL view
        val config = f.e.a.i.a.b()
        a_4 = f.e.a.i.a.k_2(this@ParallaxWallpaperFragment, config, config.d ?: f.e.a.i.a.x.a(), true)
        b = o_2.V0(this@ParallaxWallpaperFragment, activity, a_4.b_3, config)
        c = f.e.a.i.a.d(activity, config)
        d = f.e.a.i.a.g(resources.assets, activity!!.filesDir.absolutePath)
        e = f.e.a.i.a.t_2(this@ParallaxWallpaperFragment, config)

        // set our core as the listener
        f_4 = core3dParallax

        val emptyHiderHandler = Handler()

        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        val eventHandler = f.e.a.i.a.h(this@ParallaxWallpaperFragment)
        // Adding eventHandler to j happens while holding j's lock.
        synchronized(j) {
            j.a(eventHandler)
        }

        o_2.d_3 = this@ParallaxWallpaperFragment
        o_2.f_4 = c
        o_2.g_3 = d
        o_2.e_3 = a_4
        if (resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS) {
            Objects.requireNonNull(b)
        }

        // The view held by a_4 becomes the fragment's root view.
        return a_4.b_3
    }

    override fun onPause() {
        if (null != parallaxController) parallaxController?.f()
        super.onPause()
    }

    override fun onResume() {
        if (null != parallaxController) parallaxController?.e()
        super.onResume()
    }

    override fun onDestroyView() {
        // Clearing tiltSensor makes parallaxController null afterwards, so any later onPause or
        // onResume skips the controller calls.
        if (::core3dParallax.isInitialized) {
            if (null != parallaxController) {
                parallaxController?.f()
                core3dParallax.tiltSensor = null
                core3dParallax.visible = false
            }
        }
        super.onDestroyView()
    }
}
