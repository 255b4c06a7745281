/*
 * Sits as a FlowCollector between layer load states and LayerContent. Each emitted value has its
 * items filtered by the manager for one fixed mode, and the result goes downstream with the same
 * load state.
 */
package app.wallpaper.users

import kotlinx.coroutines.flow.FlowCollector
import layer.model.LayerModel
import layers.LayerState as LayerLoad

class VisibilityFilterCollector(
    val downstream: FlowCollector<LayerContent>,
    val manager: LayerVisibilityManager,
    val filter: LayerMode
) : FlowCollector<LayerLoad> {
    override suspend fun emit(value: LayerLoad) {
        // The items are cast to a LayerModel list without checking, so another element type fails
        // later.
        @Suppress("UNCHECKED_CAST")
        val visible = manager.filterVisible(value.items as List<LayerModel>, filter)
        downstream.emit(LayerContent(visible, value.state))
    }
}
