/*
 * Emits one Boolean per source update: any state other than Idle yields true only if the model is
 * cached and its folder key exists in the shared preferences.
 */
package app.preview

import app.model.folder.getFolder
import app.util.WallpaperDownloader
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LayerVisibilityFlow(private val source: Flow<Pair<LWPModel, WallpaperDownloader.DownloadState>>,
                          private val model: LWPModel,
                          private val viewModel: PreviewFragmentViewModel.DownloadFlowMapper) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect {
      val isDownloaded = it.second != WallpaperDownloader.DownloadState.Idle.instance
      collector.emit(if (isDownloaded) {
        viewModel.previewViewModel.wallpaperStorageManager.isCached(model) &&
                viewModel.previewViewModel.sharedPreferences.contains(model.getFolder())
      } else {
        // An Idle state also switches the overlay flag off before true is emitted, so collecting
        // this flow changes shared state.
        viewModel.previewViewModel.overlayEnabled.value = false
        true
      })
    }
  }
}
