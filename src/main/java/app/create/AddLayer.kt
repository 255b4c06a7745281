/*
 * Update event that carries a layer model, which may be null, to the editor.
 */
package app.create

import layer.model.LayerModel

data class AddLayer(val layerModel: LayerModel?) : EditorUpdate()
