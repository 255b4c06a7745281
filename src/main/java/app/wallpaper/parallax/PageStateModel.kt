package app.wallpaper.parallax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.glrender.PreviewGLView
import com.w3d.core.models.LayerInfo

/**
 * A page that shows a wallpaper's layers (the "lwp_layer_info" argument, local files) in the GL
 * preview view. Written from its caller, the pro dialog's demo wallpaper.
 */
class PageStateModel : Fragment() {
    private var glView: PreviewGLView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layers = arguments?.getParcelableArrayList<LayerInfo>("lwp_layer_info") ?: ArrayList()
        return PreviewGLView(requireContext(), layers).also { glView = it }
    }

    override fun onResume() {
        super.onResume()
        glView?.onResume()
    }

    override fun onPause() {
        glView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        glView = null
        super.onDestroyView()
    }
}
