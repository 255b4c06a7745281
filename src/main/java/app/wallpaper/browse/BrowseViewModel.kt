package app.wallpaper.browse

import app.result.FeedStateBase
import app.result.RemoteStateLoading
import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiEvent
import mvi.UiState

/**
 * The browse list's view model, written from the callers of its rows (ListItemRenderer's browse
 * branch: WallpaperTileAction, BrowseWallpaperAction, BoundAction): a tapped wallpaper, creator or
 * like is handed to the screen as an effect.
 */
class BrowseViewModel : MviViewModel<BrowseState, BrowseEvent, BrowseEffect>() {
    override fun initialState(): BrowseState = BrowseState(RemoteStateLoading)

    override fun onEvent(event: BrowseEvent) {
        when (event) {
            is WallpaperClick -> sendEffect { OpenWallpaper(event.wallpaper) }
            is LikeClick -> sendEffect { LikeWallpaper(event.wallpaper) }
            is UserClick -> sendEffect { OpenUser(event.user) }
        }
    }
}

data class BrowseState(val content: FeedStateBase) : UiState

sealed class BrowseEvent : UiEvent

data class WallpaperClick(val wallpaper: KeyedItem) : BrowseEvent()

data class LikeClick(val wallpaper: WallpaperModel) : BrowseEvent()

data class UserClick(val user: UserModel) : BrowseEvent()

sealed class BrowseEffect : MviEffect

data class OpenWallpaper(val wallpaper: KeyedItem) : BrowseEffect()

data class LikeWallpaper(val wallpaper: WallpaperModel) : BrowseEffect()

data class OpenUser(val user: UserModel) : BrowseEffect()
