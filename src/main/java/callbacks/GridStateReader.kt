package callbacks

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/**
 * Reads a lazy staggered grid's state for snapshotFlow. Kind 1 reads the first visible item index.
 */
class GridStateReader(
    private val gridState: LazyStaggeredGridState,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = gridState.firstVisibleItemIndex
}
