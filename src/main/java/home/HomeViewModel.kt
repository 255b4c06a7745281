package home

import app.result.FeedStateBase
import app.result.RemoteStateLoading
import app.wallpaper.model.KeyedItem
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiEvent
import mvi.UiState

/**
 * The in-house home list's view model, written from its callers (ListItemRenderer kind 9 and
 * WallpaperTileAction): a tapped tile is handed to the screen as an OpenWallpaper effect.
 */
class HomeViewModel : MviViewModel<HomeState, HomeEvent, HomeEffect>() {
    override fun initialState(): HomeState = HomeState(RemoteStateLoading)

    override fun onEvent(event: HomeEvent) {
        when (event) {
            is TileClick -> sendEffect { OpenWallpaper(event.wallpaper) }
        }
    }
}

data class HomeState(val content: FeedStateBase) : UiState

sealed class HomeEvent : UiEvent

data class TileClick(val wallpaper: KeyedItem) : HomeEvent()

sealed class HomeEffect : MviEffect

data class OpenWallpaper(val wallpaper: KeyedItem) : HomeEffect()
