package app.player

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Reads a lazy grid's state for snapshotFlow. Kind 1 reads the first visible item index.
 */
class GridStateReader(
    private val gridState: LazyGridState,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = gridState.firstVisibleItemIndex
}
