/*
 * Splits layer lists by LayerMode and asks the layer repository to load more pages for a layer
 * type, the key and the page index.
 */
package app.wallpaper.users

import layer.model.LayerModel
import layers.Layer3D
import layers.Layer3DAnd4D
import layers.Layer4D
import layers.LayerEffect
import layers.LayerRepository

class LayerVisibilityManager(
    val layerStore: LayerRepository
) {
    fun filterVisible(
        layers: List<LayerModel>,
        mode: LayerMode
    ): ArrayList<LayerModel> {
        // filterTo builds a new ArrayList, so the input list is never changed.
        return layers.filterTo(ArrayList()) { layer ->
            // First mode keeps the flagged layers, second mode keeps the rest
            when (mode.ordinal) {
                // The branch is picked by ordinal, so the order of the LayerMode constants decides
                // which layers are kept; a third constant throws.
                0 -> layer.isBackLayer()
                1 -> !layer.isBackLayer()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    suspend fun setVisibility(
        layerType: LayerType,
        key: String?,
        index: Int?,
        mode: LayerMode
    ) {
        when (layerType) {
            LayerType.ALL -> {
                if (mode == LayerMode.TRANSPARENT) {
                    // With ALL and TRANSPARENT, effect layers load as well as 3D and 4D layers;
                    // other modes load only Layer3DAnd4D.
                    layerStore.loadMore(Layer3DAnd4D(key), index)
                    layerStore.loadMore(LayerEffect(key), index)
                } else {
                    layerStore.loadMore(Layer3DAnd4D(key), index)
                }
            }
            LayerType.LAYER_3D -> layerStore.loadMore(Layer3D(key), index)
            LayerType.LAYER_4D -> layerStore.loadMore(Layer4D(key), index)
            LayerType.EFFECT -> layerStore.loadMore(LayerEffect(key), index)
        }
    }
}
