/*
 * Callback that replaces the first layer of the create screen in two steps, chosen by constructor
 * argument order: (editor, layer, content) gives mode 0 and (layer, editor, content) gives mode 1.
 * Mode 0 swaps the first bottom item for one built from the new layer and disables the top button.
 * Mode 1 swaps the first main layer for the loaded one and clears loading. When the layer is null,
 * mode 1 instead sends a ReplaceLayerError effect and falls back to the stored content. Mode 0
 * builds on the stored content, while mode 1's success path builds on the state's content.
 */
package app.create

import callback.CheckedCallback
import layer.model.LayerModel
import model.LayerFactory

class LayerListUpdater : CheckedCallback {

    private val mode: Int
    private val editor: EditorViewModel
    private val layer: LayerModel?
    private val content: LayerContent

    constructor(editor: EditorViewModel, layerModel: LayerModel, content: LayerContent) {
        mode = 0
        this.editor = editor
        layer = layerModel
        this.content = content
    }

    constructor(layerModel: LayerModel?, editor: EditorViewModel, content: LayerContent) {
        mode = 1
        layer = layerModel
        this.editor = editor
        this.content = content
    }

    override fun invoke(any: Any): Any {
        return when (mode) {
            0 -> {
                val state = any as CreateState
                // Mode 0's constructor takes a non-null model, so this assertion holds for that
                // path.
                val layer = layer!!

                // Replaces the first bottom layer.
                val bottomLayer = BottomLayerItem(
                    editor.buildOptions(0, layer), layer.uri
                )

                // mapIndexed keeps the list length, so an empty bottom list stays empty and
                // nothing is replaced.
                val await = content.bottomLayers.mapIndexed { index, layers ->
                    if (index == 0) {
                        bottomLayer
                    } else {
                        layers
                    }
                }
                // The top button stays disabled until mode 1 recomputes it.
                state.copy(
                    content = content.copy(bottomLayers = await),
                    topButton = state.topButton.copy(
                        enabled = false
                    )
                )
            }
            else -> {
                val state = any as CreateState
                // Throws ClassCastException if the state's content is not LayerContent.
                val current = state.content as LayerContent
                val layer = layer
                val updated: LayerContent = if (layer != null) {
                    // Replaces the first main layer with the loaded one.
                    val mainLayers = current.mainLayers.mapIndexed { index, item ->
                        if (index == 0) {
                            // Index 0 goes to LayerFactory because the replacement takes the first
                            // slot; an empty main list stays empty.
                            LayerFactory.create(0, layer)
                        } else {
                            item
                        }
                    }
                    current.copy(mainLayers = mainLayers, isLoading = false)
                } else {
                    editor.sendEffect(ReplaceLayerError(1, null) as suspend () -> EditorEffect)
                    // On failure the content becomes the one passed to this callback's
                    // constructor, with whatever isLoading it holds.
                    content
                }
                // The top button is enabled with several layers or with a depth image.
                val enabled = updated.mainLayers.size > 1 || updated.mainLayers.any { it is DepthImage }
                // A single non-depth main layer leaves the button disabled; two layers or one
                // DepthImage enable it.
                state.copy(
                    content = updated,
                    topButton = state.topButton.copy(
                        enabled = enabled
                    )
                )
            }
        }
    }
}
