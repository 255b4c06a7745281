package layers

import wallpaper.LoadState

/**
 * The items loaded so far for one layer key together with its load state.
 */
data class LayerState(
    val items: List<Any>,
    val state: LoadState,
)
