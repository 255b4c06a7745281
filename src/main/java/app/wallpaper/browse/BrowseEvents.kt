package app.wallpaper.browse

import mvi.UiEvent

/**
 * One of the browse screen's tabs (StateLambda 25 lists them): the in-house key's tab.
 */
typealias BrowseTab = app.wallpaper2.Tab

/** A tab of the browse screen was picked (StateLambda 25). */
data class BrowseTabSelected(val tab: BrowseTab) : UiEvent

/** The browse screen's search text changed; every change is sent (StateLambda 26). */
data class SearchTextTyped(val text: String) : UiEvent
