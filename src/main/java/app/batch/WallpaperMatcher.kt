/*
 * A function value that either compares keys against the stored wallpaper or rebuilds a preview
 * state, depending on mode.
 */
package app.batch

import app.wallpaper.model.KeyedItem
import app.wallpaper4.PreviewState

// Shared body of several callbacks; [mode] selects which one runs.
class WallpaperMatcher(
    private val wallpaper: KeyedItem,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> (value as KeyedItem).key == wallpaper.key
        1 -> (value as KeyedItem).key == wallpaper.key
        else -> {
            // Any mode other than 0 or 1 expects a PreviewState, keeps its showSetButton and swaps
            // in the wallpaper's layerInfo.
            val state = value as PreviewState
            PreviewState(wallpaper.layerInfo, state.showSetButton)
        }
    }

}
