package com.`in`.w3d.ui.preview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.glrender.PreviewGLView
import app.model.folder.createLocalLayerInfo
import com.w3d.core.models.LWPModel
import com.w3d.core.models.LayerInfo

/**
 * The old preview pager's depth (4D) preview: the GL view over the layers in its arguments
 * ("lwp_layer_info", else the local layers of "lwp_model"). Written from its caller,
 * com.in.w3d.ui.activity.PreviewActivity, which sets previewLayers and refreshes or releases the
 * renderer's layers.
 */
class Lwp4dPreviewFragment : Fragment() {

    var previewLayers: ArrayList<LayerInfo>? = null

    var renderer: PreviewGLView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layers = previewLayers
            ?: arguments?.getParcelableArrayList("lwp_layer_info")
            ?: arguments?.getParcelable<LWPModel>("lwp_model")?.createLocalLayerInfo()
            ?: ArrayList()
        previewLayers = layers
        return PreviewGLView(requireContext(), layers).also { renderer = it }
    }

    override fun onResume() {
        super.onResume()
        renderer?.onResume()
    }

    override fun onPause() {
        renderer?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        renderer = null
        super.onDestroyView()
    }
}
