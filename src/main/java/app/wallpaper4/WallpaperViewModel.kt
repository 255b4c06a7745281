/*
 * Loads the named wallpaper when created and turns user events into one-shot effects. The loader
 * is tried first; if it finds nothing, the first item of the first page from the repository's
 * paging source is used. Any failure is reported and shown as a toast, and the state stays at its
 * initial value with no layers.
 */
package app.wallpaper4

import androidx.lifecycle.viewModelScope
import analytics.firebase.ErrorReporter
import app.batch.WallpaperMatcher
import app.feed.state.AutoChangeScheduler
import app.logging.reportError
import app.navigation2.SettingsScreen
import mvi.MviViewModel
import resources.StringResources
import app.wallpaper2.WallpaperRepository
import app.wallpaper2.WallpaperRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WallpaperViewModel(
    val name: String,
    val showSetButton: Boolean,
    val repository: WallpaperRepository2,
    val loader: WallpaperRepository,
    val updater: AutoChangeScheduler,
    val analytics: ErrorReporter
) : MviViewModel<PreviewState, WallpaperEvent, Event>() {
    init {
        viewModelScope.launch {
            val wallpaper =
                try {
                    loader.findWallpaper(name)
                        ?: repository
                            .createPagingSource(listOf(name))
                            .first()
                            .first()
                } catch (error: Exception) {
                    // This also catches an empty first page, because taking the first item of an
                    // empty list throws.
                    reportError(analytics, error)
                    sendEffect { ShowToast(StringResources.loadFailed) }
                    return@launch
                }
            setState(WallpaperMatcher(wallpaper, 2) as (PreviewState) -> PreviewState)
        }
    }

    /**
     * The initial state has no layers and carries the showSetButton flag given at construction.
     */
    override fun initialState(): PreviewState = PreviewState(layerInfo = null, showSetButton)

    override fun onEvent(event: WallpaperEvent) {
        when (event) {
            Orientation -> sendEffect { Navigate(SettingsScreen.INSTANCE) }
            Deselect -> sendEffect { Done }
            // Refresh does nothing if the wallpaper is not found. Otherwise it removes the
            // wallpaper's layers from the scheduler, then sends SetWallpaper before Done.
            Refresh -> viewModelScope.launch {
                val wallpaper = loader.findWallpaper(name) ?: return@launch
                updater.removeItems(wallpaper.layerInfo)
                sendEffect { SetWallpaper }
                sendEffect { Done }
            }
        }
    }
}
