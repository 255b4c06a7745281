/*
 * Preview screen state; layerInfo stays null until the wallpaper loads.
 */
package app.wallpaper4

import mvi.UiState
import app.wallpaper.model.LayerInfo

data class PreviewState(
    val layerInfo: List<LayerInfo>?,
    val showSetButton: Boolean
): UiState
