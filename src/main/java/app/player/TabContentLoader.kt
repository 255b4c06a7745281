package app.player

/**
 * Passes the selected tab's layer type and [position] to the layer visibility manager.
 */
class TabContentLoader(
    private val viewModel: EditorViewModel,
    private val position: Int?,
) {
    suspend fun load() {
        // Throws ClassCastException unless uiState holds a LayerState. A null position is
        // forwarded unchanged.
        viewModel.layerVisibilityManager.setVisibility(
            layerType = (viewModel.uiState.value as LayerState).selectedTab.layerType,
            key = viewModel.LayerId,
            index = position,
            mode = viewModel.flag
        )
    }
}
