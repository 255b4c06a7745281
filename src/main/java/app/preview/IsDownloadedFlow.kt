/*
 * A flow that, on each collection, emits one pair of its model with the completed download state
 * and then ends.
 */
package app.preview

import app.util.WallpaperDownloader.DownloadState
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsDownloadedFlow(
    private val model: LWPModel
) : Flow<Pair<LWPModel, DownloadState>> {
    override suspend fun collect(collector: FlowCollector<Pair<LWPModel, DownloadState>>) {
        collector.emit(model to DownloadState.Completed.instance)
    }
}
