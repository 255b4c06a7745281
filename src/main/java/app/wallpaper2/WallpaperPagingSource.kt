package app.wallpaper2

import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The items of WallpaperRepository2's shared set named by keys, in the order of keys, re-emitted
 * on each change of the set; written from WallpaperRepository2.createPagingSource and its callers,
 * which take the first list.
 */
class WallpaperPagingSource(
    private val state: StateFlow<Set<KeyedItem>>,
    private val keys: List<String>
) : Flow<List<KeyedItem>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<KeyedItem>>) {
        state.collect(OrderedItemsCollector(collector as FlowCollector<List<*>>, keys, 0))
    }
}
