package app.player

import app.result.FeedStateBase
import mvi.UiState

/**
 * State of the layer editor.
 *
 * Contains tabs, selected tab, effect tracking, and content data.
 */
data class LayerState(
    val tabs: List<TabType>,
    val transparentLayers: Boolean,
    val selectedTab: TabType,
    val currentlyPlayingEffect: CurrentlyPlayingEffect?,
    val content: FeedStateBase,
) : UiState
