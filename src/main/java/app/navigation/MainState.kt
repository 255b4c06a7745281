package app.navigation

import mvi.UiState

/**
 * The main view model's state: the settings flag its ObserveSettingsJob feeds in (written from its
 * callers, WallpaperViewModel.initialState and MainStateUpdater).
 */
data class MainState(
    val flag: Boolean,
) : UiState
