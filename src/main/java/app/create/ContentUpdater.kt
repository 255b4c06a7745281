/*
 * Callback that rebuilds a CreateState from stored values: the top button's enabled flag comes
 * from buttonEnabled, and the content is the stored LayerContent with its main layers, selection
 * and bottom layers replaced and the add button shown.
 */
package app.create

import callback.CheckedCallback

class ContentUpdater(
    private val content: LayerContent,
    private val mainLayers: ArrayList<ResultProvider>,
    private val selectedLayer: Int?,
    private val bottomLayers: ArrayList<BottomLayerItem>,
    private val buttonEnabled: Boolean
) : CheckedCallback {

    override fun invoke(any: Any): Any {
        // The cast throws ClassCastException if the argument is not a CreateState.
        any as CreateState

        return any.copy(
            topButton = any.topButton.copy(
                enabled = buttonEnabled
            ),
            content = content.copy(
                mainLayers = mainLayers,
                selectedLayer = selectedLayer,
                bottomLayers = bottomLayers,
                showAddButton = true
            )
        )
    }
}
