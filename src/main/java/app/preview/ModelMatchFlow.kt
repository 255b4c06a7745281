/*
 * Passes on only the model/progress pairs whose model equals the given model, so updates for other
 * models are dropped and matching ones keep their order.
 */
package app.preview

import app.util.WallpaperDownloader
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModelMatchFlow(private val source: Flow<Pair<LWPModel, WallpaperDownloader.DownloadState.Progress>>,
                     private val model: LWPModel) : Flow<Pair<LWPModel, WallpaperDownloader.DownloadState.Progress>> {
  override suspend fun collect(collector: FlowCollector<Pair<LWPModel, WallpaperDownloader.DownloadState.Progress>>) {
    source.collect {
      if (it.first == model) {
        collector.emit(it)
      }
    }
  }
}
