/*
 * Loads preview layer info for the selected model and emits it only while this collector's
 * position still matches the view model's current position. Otherwise nothing is emitted.
 */
package app.preview

import androidx.lifecycle.LiveDataScope
import app.model.folder.getPreviewLayerInfo
import com.w3d.core.models.LayerInfo

class PreviewLayerInfoCollector(
    private val position: Int?,
    private val scope: LayerScope
) {
    suspend fun collect(value: LiveDataScope<ArrayList<LayerInfo>?>) {
        if (position == scope.viewModel.currentPosition.value) {
            // Null when no model is selected, and that null is then emitted.
            val fresh = scope.viewModel.selectedModel.value?.let { model ->
                model.getPreviewLayerInfo(scope.viewModel.cache, scope.viewModel.layerDownloadManager)
            }
            // The position may have changed while the layer info was loading
            if (position == scope.viewModel.currentPosition.value) {
                value.emit(fresh)
            }
        }
    }
}
