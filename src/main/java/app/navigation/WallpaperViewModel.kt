/*
 * Holds the main MVI state, which starts as MainState(false), and starts two collectors in its
 * init block that feed settings and upload events back into it.
 */
package app.navigation

import app.batch.WallpaperRepository as WallpaperRepo
import androidx.lifecycle.viewModelScope
import app.settings2.SettingsStore
import wallpaper.share.WallpaperSharer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiEvent as MviEvent
import app.wallpaper7.WallpaperRepository

@Suppress("UNCHECKED_CAST")
class WallpaperViewModel(
    val settingsStore: SettingsStore,
    val wallpaperStore: WallpaperRepository,
    val localDataSource: WallpaperRepo,
    val remoteSource: WallpaperSharer,
) : MviViewModel<MainState, MviEvent, MviEffect>() {

    /**
     * Both jobs run in viewModelScope, so they begin as soon as the view model is built and are
     * cancelled when it is cleared.
     */
    init {
        viewModelScope.launch(
            block = ObserveSettingsJob(this, null) as suspend CoroutineScope.() -> Unit
        )
        viewModelScope.launch(
            block = CollectStateJob(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun initialState(): MainState {
        return MainState(false)
    }

    override fun onEvent(event: MviEvent) {
        // this view model does not react to events
    }
}
