/*
 * Maps each model/progress pair from the source flow to its progress integer, emitting one value
 * per upstream item, unfiltered.
 */
package app.preview

import app.util.WallpaperDownloader
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexFlow(private val source: Flow<Pair<LWPModel, WallpaperDownloader.DownloadState.Progress>>) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    source.collect {
      collector.emit(it.second.progress)
    }
  }
}
