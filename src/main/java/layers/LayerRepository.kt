/*
 * Loads wallpaper lists a page at a time for each LayerKey into a shared cache and reports a load
 * state for each key. loadMore reads the key's page counter from counts, its list from
 * cache.containerFlows and its state from states, creating defaults on first use. It then fetches
 * twenty items through fetchLayer and appends them. observeState combines that same list flow and
 * state flow into LayerState.
 */
package layers

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.LoadState.FAILURE
import wallpaper.LoadState.IDLE
import wallpaper.LoadState.LOADING
import wallpaper.WallpaperBase
import wallpaper2.WallpaperCache
import wallpaper2.WallpaperRepository

class LayerRepository(
    private val cache: WallpaperCache,
    private val source: WallpaperRepository,
) : WallpaperBase() {

    suspend fun loadMore(layerKey: LayerKey, limit: Int?) {
        // A new key starts at page 0, and a negative counter means no further pages.
        val currentPage = counts.getOrPut(layerKey) { 0 }
        val currentSize =
            cache.containerFlows.getOrPut(layerKey) { MutableStateFlow(emptyList()) }.value.size
        val state = states.getOrPut(layerKey) { MutableStateFlow(IDLE) }

        // With limit 40, loading stops once the list holds 60 or more items.
        if (
            currentPage <= -1 ||                // no more pages
            (limit != null && currentSize >= limit + 20) || // enough data
            state.value == LOADING         // already loading
        ) return

        // Setting LOADING before the suspending fetch makes any later call that sees it return
        // early.
        state.value = LOADING

        val response = fetchLayer(layerKey, currentPage)

        // On failure the list and the counter stay unchanged, and FAILURE does not block the next
        // call, so a retry requests the same page.
        when (response) {
            is ApiFailure -> state.value = FAILURE

            is ApiSuccess -> {
                val container = cache.containerFlows.getOrPut(layerKey) {
                    MutableStateFlow(emptyList())
                }

                container.value = container.value + response.data
                // The response's nextIndex becomes the next page to load, and a negative value
                // stops further loads.
                counts[layerKey] = response.nextIndex

                // The new list is published first, and state returns to IDLE after a 10 ms pause.
                delay(10)
                state.value = IDLE
            }
        }
    }

    /**
     * Passes page as the offset with a page size of 20, which matches the margin in loadMore. The
     * third argument is 0 for Layer3DAnd4D, 2 for Layer3D and 1 for Layer4D.
     */
    private suspend fun fetchLayer(
        layerKey: LayerKey,
        page: Int,
    ) = when (layerKey) {
        is Layer3DAnd4D -> layerKey.searchQuery?.let {
            source.searchAllHomeWallpapers(
                page,
                20,
                0,
                it,
                LogAction(A3DAND4D)
            )
        }
            ?: source.getAllHomeWallpapers(offset = page, limit = 20, 0, LogAction(L3DAND4D))

        is Layer3D -> layerKey.searchQuery?.let {
            source.searchAllHomeWallpapers(
                page,
                20,
                2,
                it,
                LogAction(A3D)
            )
        }
            ?: source.getAllHomeWallpapers(offset = page, limit = 20, 2, LogAction(L3D))

        is Layer4D -> layerKey.searchQuery?.let {
            source.searchAllHomeWallpapers(
                page,
                20,
                1,
                it,
                LogAction(A4D)
            )
        }
            ?: source.getAllHomeWallpapers(offset = page, limit = 20, 1, LogAction(L4D))

        is LayerEffect -> layerKey.searchQuery?.let {
            source.searchEffects(page, 20, it)
        }
            ?: source.getEffects(page, 20)
    }

    /**
     * Creates both flows if they are absent, so observing before any load emits an empty list with
     * IDLE. Each emission pairs the latest list with the latest state.
     */
    fun observeState(layerKey: LayerKey): Flow<LayerState> {
        return cache.containerFlows
            .getOrPut(layerKey) { MutableStateFlow(emptyList()) }
            .combine(
                states.getOrPut(layerKey) { MutableStateFlow(IDLE) }
            ) { container, state ->
                LayerState(container, state)
            }
    }

}
