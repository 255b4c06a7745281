package app.navigation

import Eb.WallpaperRepo
import Fd.F_2
import androidx.lifecycle.V_2
import app.settings2.SettingsStore
import wallpaper.share.WallpaperSharer
import wa.MviEvent
import wa.MviViewModel
import wa.UiState
import app.wallpaper7.WallpaperRepository

class WallpaperViewModel(
    val settingsStore: SettingsStore,
    val wallpaperStore: WallpaperRepository,
    val localDataSource: WallpaperRepo,
    val remoteSource: WallpaperSharer,
) : MviViewModel() {

    /**
     * Constructor properties are already assigned when init runs, so both jobs can read the stores
     * immediately. Each starts once per instance.
     */
    init {
        F_2.v(
            V_2.i(this),
            null,
            null,
            ObserveSettingsJob(this, null),
            3
        )
        F_2.v(
            V_2.i(this),
            null,
            null,
            CollectStateJob(this, null),
            3
        )
    }

    override fun initialState(): UiState {
        return MainState(false)
    }

    /**
     * Every event is ignored; state changes come only from the two jobs.
     */
    override fun onEvent(event: MviEvent) {
        // this view model does not react to events
    }
}
