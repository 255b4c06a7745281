package app.wallpaper.browse

import androidx.lifecycle.viewModelScope
import app.login2.UserRepository
import app.result.RemoteStateLoading
import app.result.Success
import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import app.wallpaper.users.ItemUserSync
import app.create.MultiCaseLambda
import app.wallpaper2.InHouseKey
import app.wallpaper2.SortType
import app.wallpaper2.WallpaperRepository
import categories.CategoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.MviEffect
import mvi.MviViewModel
import mvi.UiEvent
import paging.toContent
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
    var loadedItems: List<KeyedItem> = emptyList()

    /** The list a search filters (MultiCaseLambda). */
    val wallpapers: List<KeyedItem>
        get() = loadedItems

    /** The in-house list shown, as the Detail route carries it; its tab is the picked tab. */
    var key = InHouseKey()
        private set

    /** The order an emptied search shows the list in (MultiCaseLambda): the key's. */
    val sortType: SortType
        get() = key.sortType
    private var loadJob: Job? = null

    init {
        load()
    }

    override fun initialState() = BrowseState(RemoteStateLoading)

    /**
     * Observes the key's cached list and asks the repository for its first page; each page is
     * reduced as StateLambda 27 reduces it: no items shows the load state, else the items.
     */
    private fun load() {
        val key = key
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            launch { repository.fetchPage(key, null) }
            repository.observe(key).collect { page ->
                setState { state ->
                    if (page.items.isEmpty()) {
                        state.copy(content = page.meta.toContent())
                    } else {
                        loadedItems = page.items
                        state.copy(content = Success(page.items, null))
                    }
                }
            }
        }
    }

    /**
     * A search is reduced by MultiCaseLambda's browse case over the list shown; a picked tab loads
     * that tab's list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onEvent(event: UiEvent) {
        when (event) {
            is SearchTextTyped -> {
                val content = uiState.value.content as? Success ?: return
                setState(MultiCaseLambda(content, event, this, 8) as (BrowseState) -> BrowseState)
            }
            is BrowseTabSelected -> {
                key = key.copy(tab = event.tab)
                load()
            }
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

/**
 * The in-house list in this sort order (MultiCaseLambda's emptied search). The repository fetched
 * it already sorted by the server in the tab's order, so the loaded order stands.
 */
fun SortType.sort(items: List<KeyedItem>): List<KeyedItem> = items
