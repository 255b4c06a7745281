/*
 * Starts reportWallpaperCoroutine in GlobalScope when a wallpaper model is set, then posts a toast
 * event.
 */
package app.preview

import com.`in`.w3d.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LaunchWallpaperAction(val viewModel: PreviewFragmentViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.wallpaperModel.value?.let { wallpaperModel ->
            GlobalScope.launch {
                reportWallpaperCoroutine(this@LaunchWallpaperAction, wallpaperModel)
            }
        }
        // Runs even when no model is set, without waiting for the launched coroutine.
        viewModel.events.value = UiEvent.ShowToastEvent(viewModel.stringProvider.getStringById(R.string.localisation_124))
    }
}
