/*
 * Callback that adds a layer to the create screen in two steps, chosen by which constructor built
 * it: the (editor, layer) order gives mode 0 and the (layer, editor) order gives mode 1. Mode 0
 * appends a bottom item for the layer, selects it, marks the content loading and disables the top
 * button. Mode 1 either appends the loaded layer to the main layers or, when the layer is null,
 * sends an AddLayerError effect and drops the last bottom item. Mode 1 casts the content to
 * LayerContent, so it relies on an earlier step, such as mode 0, having left LayerContent in
 * place.
 */
package app.create

import callback.CheckedCallback
import layer.model.LayerModel
import app.content.BaseContent
import model.LayerFactory

class LayerEditor : CheckedCallback {

    /**
     * Set only by the constructors: 0 for the pending-item step and 1 for the result step.
     */
    private val mode: Int
    private val editor: EditorViewModel
    /**
     * Mode 1 treats null as a failed layer and takes the error branch.
     */
    private val layer: LayerModel?

    constructor(editor: EditorViewModel, layer: LayerModel) {
        // Passing the editor before the layer selects mode 0, which needs a non-null layer.
        mode = 0
        this.editor = editor
        this.layer = layer
    }

    constructor(layer: LayerModel?, editor: EditorViewModel) {
        // Passing the layer before the editor selects mode 1, which accepts a null layer.
        mode = 1
        this.layer = layer
        this.editor = editor
    }

    override fun invoke(any: Any): Any {
        return when (mode) {
            0 -> {
                val state = any as CreateState
                val content: BaseContent
                // Existing LayerContent gets the new item appended; any other content is replaced
                // by a fresh LayerContent with this item as its only entry.
                content = if (state.content is LayerContent) {
                    // The options get the item's index, which is the bottom list size before the
                    // append.
                    val item = BottomLayerItem(
                        editor.buildOptions(
                            state.content.bottomLayers.size, layer!!
                        ),
                        layer.uri
                    )
                    // The new item's position becomes the selection: with 2 existing bottom items
                    // it is 2.
                    val lastIndex = state.content.bottomLayers.size
                    val mutableList =
                        state.content.bottomLayers.plus(item)

                    // isLoading stays true until the mode-1 step clears it.
                    state.content.copy(
                        showAddButton = true,
                        selectedLayer = lastIndex,
                        bottomLayers = mutableList,
                        isLoading = true
                    )
                } else {
                    val item = BottomLayerItem(
                        editor.buildOptions(
                            0, layer!!
                        ),
                        layer.uri
                    )
                    // Fresh content holds one item, so index 0 is selected and there are no main
                    // layers yet.
                    val lastIndex = 0
                    val mutableList =
                        listOf(item)

                    LayerContent(
                        showAddButton = true,
                        selectedLayer = lastIndex,
                        bottomLayers = mutableList,
                        isLoading = true,
                        mainLayers = emptyList()
                    )
                }

                // The top button stays disabled while the layer loads; mode 1 recomputes it.
                state.copy(
                    topButton = state.topButton.copy(
                        enabled = false,
                    ),
                    content = content
                )
            }
            else -> {
                val state = any as CreateState
                // Throws ClassCastException unless the content is already LayerContent.
                val current = state.content as LayerContent
                val layer = layer
                val mainLayers = current.mainLayers
                val updated: BaseContent
                if (layer != null) {
                    // LayerFactory gets the current main-layer count as the new layer's index;
                    // with 7 layers the list reaches 8, so the add button is hidden.
                    val list = mainLayers.plus(LayerFactory.create(mainLayers.size, layer))
                    // At most 8 layers can be added.
                    updated = current.copy(
                        mainLayers = list,
                        showAddButton = list.size < 8,
                        isLoading = false
                    )
                } else {
                    // The failure is reported through editor.sendEffect before the pending bottom
                    // item is rolled back.
                    editor.sendEffect(AddLayerError(1, null) as suspend () -> EditorEffect)
                    // Removes the bottom layer that was added for the failed layer.
                    val list = current.bottomLayers.dropLast(1)
                    // The add button's visibility uses the unchanged main-layer count; when no
                    // bottom items are left, the whole content becomes EmptyContent.
                    updated = if (list.isNotEmpty()) {
                        current.copy(
                            selectedLayer = list.size - 1,
                            bottomLayers = list,
                            showAddButton = mainLayers.size < 8,
                            isLoading = false
                        )
                    } else {
                        EmptyContent
                    }
                }
                // EmptyContent leaves the button disabled; one Image layer gives false, while two
                // layers or one DepthImage give true.
                var enabled = false
                if (updated is LayerContent) {
                    // The top button is enabled with several layers or with a depth image.
                    enabled = updated.mainLayers.size > 1 || updated.mainLayers.any { it is DepthImage }
                }
                state.copy(
                    topButton = state.topButton.copy(
                        enabled = enabled,
                    ),
                    content = updated
                )
            }
        }
    }
}
