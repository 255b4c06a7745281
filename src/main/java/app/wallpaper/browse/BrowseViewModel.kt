package app.wallpaper.browse

import app.feed.Navigate
import app.login2.UserRepository
import app.result.RemoteStateLoading
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.WallpaperRepository
import categories.CategoryRepository
import mvi.MviViewModel
import mvi.UiEvent
import sync.UserSessionTracker

/**
 * The browse screen's view model, built as app/di builds it (ModuleDefinitions 25: whether the app
 * is active, the wallpaper store, the categories, the like use case, the session tracker and the
 * user). No file declares it; written from its callers (StateLambda 25-27, MultiCaseLambda,
 * ListItemRenderer, ComposableAction) with the members they use.
 */
class BrowseViewModel(
    val isAppActive: Boolean,
    val repository: WallpaperRepository,
    val categoryRepository: CategoryRepository,
    val useCase: ItemUserSync,
    val sessionTracker: UserSessionTracker,
    val preferences: UserRepository,
) : MviViewModel<BrowseState, UiEvent, Navigate>() {

    /** The raw items last loaded, kept before they are mapped for the screen (StateLambda 27). */
    var loadedItems: List<WallpaperModel> = emptyList()

    /** The list a search filters (MultiCaseLambda). */
    val wallpapers: List<WallpaperModel>
        get() = loadedItems

    override fun initialState() = BrowseState(RemoteStateLoading)

    /**
     * The reducers of BrowseTabSelected and SearchTextTyped are StateLambda's and MultiCaseLambda's
     * (app/create), which are not in the build yet; until they are, an event changes nothing.
     */
    override fun onEvent(event: UiEvent) {
    }
}
