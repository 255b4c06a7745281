/*
 * Loads a page through the feed request, clears the loading flag and emits the items, or an empty
 * list on any non-success result. Afterwards a pending position from the position state is copied
 * into the current position when it falls inside the page.
 */
package app.preview

import androidx.lifecycle.LiveDataScope
import app.model.Result2
import com.`in`.w3d.model.ModelContainer
import com.w3d.core.models.LWPModel

class DataListCollector(
    private val viewModel: FeedRequest,
    private val request: DataScope
) {
    suspend fun collect(scope: LiveDataScope<List<ModelContainer<LWPModel>>>) {
        val result = viewModel.loadPage(request.owner.wallpaperRepository)
        request.owner.loadingState.value = false
        if (result !is Result2.Success) {
            scope.emit(arrayListOf())
            return
        }
        val items = result.data
        scope.emit(items)

        // Sync the current position with the feed request
        val pending = request.owner.positionState.value
        if (pending != null) {
            val targetPosition = pending.position
            val count = (items as List<*>).size
            // For example, a pending position of 5 with 5 items is out of range, so the current
            // position becomes null.
            if (targetPosition < count) {
                // Cleared first so the same position is set again
                request.owner.currentPosition.value = null
                request.owner.currentPosition.value = targetPosition
            } else {
                request.owner.currentPosition.value = null
            }
        }
    }
}
