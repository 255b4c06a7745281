package app.create

import app.content.BaseContent

/**
 * The layers being edited; mainLayers and bottomLayers stay index-aligned.
 */
data class EditorContent(
    val mainLayers: List<TimelineItem>,
    val selectedLayer: Int?,
    val bottomLayers: List<BottomLayerItem>,
    val isSelectionMode: Boolean = false,
    val isLoading: Boolean = false,
    val isSaveEnabled: Boolean = false
) : BaseContent()
