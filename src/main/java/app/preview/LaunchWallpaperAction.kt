package app.preview

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LaunchWallpaperAction(private val viewModel: PreviewFragmentViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.wallpaperModel.value?.let { wallpaperModel ->
            GlobalScope.launch {
                ReportWallpaperCoroutine(wallpaperModel = wallpaperModel).invoke()
            }
        }
        // The toast is posted whether or not a wallpaper model is set, and the report runs
        // detached in GlobalScope.
        viewModel.events.value = UiEvent.ShowToastEvent(viewModel.stringProvider.get(R.string.localisation_124))
    }
}
