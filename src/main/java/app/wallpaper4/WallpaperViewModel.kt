package app.wallpaper4

import androidx.lifecycle.viewModelScope
import analytics.firebase.ErrorReporter
import app.batch.WallpaperMatcher
import app.feed.state.AutoChangeScheduler
import app.logging.reportError
import app.mvi.MviEvent
import app.mvi.MviViewModel
import app.mvi.UiState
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
) : MviViewModel() {
    init {
        viewModelScope.launch {
            val wallpaper =
                try {
                    // Falls back to the paging source when no stored wallpaper matches;
                    // first().first() takes the first item of the first page and throws if either
                    // is empty.
                    loader.findWallpaper(name)
                        ?: repository
                            .createPagingSource(listOf(name))
                            .first()
                            .first()
                } catch (error: Exception) {
                    // Any load failure is reported and answered with an effect; state then keeps
                    // its null layers.
                    reportError(analytics, error)
                    sendEffect(ItemPressEvent())
                    return@launch
                }
            updateState(WallpaperMatcher(wallpaper, 2))
        }
    }

    override fun initialState(): UiState = PreviewState(layerInfo = null, showSetButton)

    override fun onEvent(event: MviEvent) {
        // Events that are not WallpaperEvent make this cast throw.
        when (event as WallpaperEvent) {
            Orientation -> sendEffect(PlaybackStopEvent())
            Deselect -> sendEffect(ItemDeselectedEvent())
            Refresh -> viewModelScope.launch {
                // Refresh does nothing when the wallpaper is not stored.
                val wallpaper = loader.findWallpaper(name) ?: return@launch
                updater.removeItems(wallpaper.items())
                // Both effects go out only after the items are removed from the scheduler.
                sendEffect(RotateEvent())
                sendEffect(EditorEvent())
            }
        }
    }
}
