/*
 * Holds one immutable state snapshot of a layers screen: main and bottom layer lists, an optional
 * selected layer index, and button, loading and mode flags.
 */
package app.create

import app.content.BaseContent

data class LayerContent(
    val mainLayers: List<ResultProvider>,
    val selectedLayer: Int?,
    val bottomLayers: List<BottomLayerItem>,
    val showAddButton: Boolean,
    val isLoading: Boolean = false,
    val isEditing: Boolean = true,
    val isPreviewButtonLoading: Boolean = false,
    val isNextButtonLoading: Boolean = false,
    val isToggled: Boolean = false,
    val isProcessing: Boolean = false
) : BaseContent()
