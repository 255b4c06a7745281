/*
 * Loads a wallpaper by key into the view model. On success it publishes the container and whether
 * a download is running. On error it emits an error event, and any other result is ignored.
 */
package app.preview

import app.model.Result2

internal suspend fun registerWallpaperCoroutine(viewModel: PreviewFragmentViewModel, key: String) = viewModel.run {
    when (val result = wallpaperRepository.getWallpaperByKey(key)) {
        is Result2.Success -> {
            wallpaperContainer.value = result.data
            // Assumes a successful result always carries data; a null here throws.
            val model = result.data.data!!
            // reflect whether a download of this wallpaper is already running
            isDownloading.value = wallpaperDownloadManager.downloadTasks.containsKey(model)
        }
        is Result2.Error -> {
            events.value = UiEvent.ShowErrorEvent(result.exception)
        }
        else -> {}
    }
}
