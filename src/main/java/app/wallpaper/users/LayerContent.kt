/*
 * Holds the filtered layer models and their load state; toString labels it Content.
 */
package app.wallpaper.users

import layer.model.LayerModel
import wallpaper.LoadState

data class LayerContent(
    val layerModels: ArrayList<LayerModel>,
    val state: LoadState
) {
    override fun toString(): String =
        "Content(layerModels=$layerModels, state=$state)"
}
