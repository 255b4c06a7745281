package app.wallpaper.browse

import app.result.FeedStateBase
import mvi.UiState

/**
 * The browse screen's state: the load state of its list, whose Success carries the items shown.
 * Written from its callers (StateLambda 27 and MultiCaseLambda copy it with a new content).
 */
data class BrowseState(
    val content: FeedStateBase,
) : UiState
