package app.wallpaper.browse

import app.login2.UserRepository
import app.result.RemoteStateLoading
import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.WallpaperRepository
import categories.CategoryRepository
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiEvent
import sync.UserSessionTracker

/**
 * The browse screen's view model, built as app/di builds it (ModuleDefinitions 25: whether the app
 * is active, the wallpaper store, the categories, the like use case, the session tracker and the
 * user). No file declares it; written from its callers (StateLambda 25-27, MultiCaseLambda,
 * ListItemRenderer's browse rows: WallpaperTileAction, BrowseWallpaperAction, BoundAction) with the
 * members they use: a tapped wallpaper, creator or like is handed to the screen as an effect.
 */
class BrowseViewModel(
    val isAppActive: Boolean,
    val repository: WallpaperRepository,
    val categoryRepository: CategoryRepository,
    val useCase: ItemUserSync,
    val sessionTracker: UserSessionTracker,
    val preferences: UserRepository,
) : MviViewModel<BrowseState, UiEvent, BrowseEffect>() {

    /** The raw items last loaded, kept before they are mapped for the screen (StateLambda 27). */
    var loadedItems: List<WallpaperModel> = emptyList()

    /** The list a search filters (MultiCaseLambda). */
    val wallpapers: List<WallpaperModel>
        get() = loadedItems

    override fun initialState() = BrowseState(RemoteStateLoading)

    /**
     * The reducers of BrowseTabSelected and SearchTextTyped are StateLambda's and MultiCaseLambda's
     * (app/create), which are not in the build yet; until they are, those events change nothing.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            is WallpaperClick -> sendEffect { OpenWallpaper(event.wallpaper) }
            is LikeClick -> sendEffect { LikeWallpaper(event.wallpaper) }
            is UserClick -> sendEffect { OpenUser(event.user) }
        }
    }
}

data class WallpaperClick(val wallpaper: KeyedItem) : UiEvent

data class LikeClick(val wallpaper: WallpaperModel) : UiEvent

data class UserClick(val user: UserModel) : UiEvent

sealed class BrowseEffect : MviEffect

data class OpenWallpaper(val wallpaper: KeyedItem) : BrowseEffect()

data class LikeWallpaper(val wallpaper: WallpaperModel) : BrowseEffect()

data class OpenUser(val user: UserModel) : BrowseEffect()
