/*
 * Runs the wallpaper feed screen. It keeps the current FeedKey query and the sort and category
 * choices, and turns screen events into navigation effects or new loads. fetchPage asks the
 * repository to sync a page, while refresh collects the store's flow for the query and hands each
 * value to ValueEmitter. Whenever the query changes, the old loadJob is cancelled, a new observing
 * job starts, and page 0 is fetched again. Handlers that need the list return early while the
 * content is not Success.
 */
@file:Suppress("UNCHECKED_CAST")

package app.feed

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSource
import app.login2.LoggedIn
import app.login2.UserRepository
import app.login2.UserSearchKey
import mvi.MviViewModel
import app.navigation2.LoginSheet
import app.navigation2.NotificationScreen
import app.navigation2.UserSearch
import app.result.RemoteStateLoading
import app.result.Success
import app.batch.WallpaperWorker
import app.wallpaper2.FeedKey
import app.wallpaper2.WallpaperKey
import app.wallpaper2.FilterType as KeyFilterType
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerNameSync
import app.wallpaper.users.WallpaperContent
import app.wallpaper.model.WallpaperModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.json.Json
import kotlinx.coroutines.launch

class WallpaperViewModel(
    val repository: LayerNameSync,
    val useCase: ItemUserSync,
    val preferences: UserRepository,
    val analytics: AnalyticsSource,
) : MviViewModel<FeedState, ScreenState, Navigate>() {
    var sortOrder: SortType = SortType.POPULARITY
    /**
     * With both categories selected, SortFilterUpdated maps them to KeyFilterType.ALL.
     */
    var selectedCategories: List<FilterType> =
        listOf(
            FilterType.WALLPAPER_4D,
            FilterType.WALLPAPER_3D,
        )

    // Request
    private var query = FeedKey()

    /** The current feed key as the Detail route carries it (JSON of WallpaperKey). */
    val source: String
        get() = Json.encodeToString(WallpaperKey.serializer(), query)
    private var loadJob: Job? = null

    /**
     * Init loads the first page, starts observing without forcing a refresh, and forwards
     * analytics events to EventEmitter for the view model's lifetime.
     */
    init {
        fetchPage(0)
        loadJob?.cancel()
        loadJob = refresh(false)
        viewModelScope.launch {
            analytics.observe().collect(EventEmitter(this@WallpaperViewModel, 0))
        }
    }

    override fun initialState() = FeedState(false, RemoteStateLoading)

    override fun onEvent(event: ScreenState) {
        when (event) {
            LoadingAction -> {
                sendEffect {
                    if (preferences.userState.first() is LoggedIn) {
                        Navigate(NotificationScreen.INSTANCE)
                    } else {
                        Navigate(LoginSheet.INSTANCE)
                    }
                }
            }
            is ListScroll -> {
                // Scroll events are ignored until the content is Success.
                val feedState = currentFeed() ?: return
                val feedContent = feedState.data as FeedContent
                val bufferSize = 6
                // With 20 wallpapers the threshold is 14, so a first visible index of 14 or more
                // fetches with argument 20. This happens only for a non-empty list with no LOADING
                // or ERROR footer.
                val triggerThreshold = feedContent.wallpapers.size - bufferSize

                if (event.firstItemIndex >= triggerThreshold) {
                    if (feedContent.wallpapers.isNotEmpty() && feedState.footer == null) {
                        fetchPage(feedContent.wallpapers.size)
                    }
                }
            }
            is SearchTextUpdated -> {
                val newText = event.text
                // A repeat of the same text does nothing, and new text forces a refresh. Empty
                // text always clears the search and reloads, even when no search was set.
                if (newText.isNotEmpty()) {
                    if (query.searchQuery != newText) {
                        query = query.copy(searchQuery = newText)
                        loadJob?.cancel()
                        loadJob = refresh(true)
                        fetchPage(0)
                    }
                } else {
                    query = query.copy(searchQuery = null)
                    loadJob?.cancel()
                    loadJob = refresh(false)
                    fetchPage(0)
                }
            }
            is SortFilterUpdated -> {
                sortOrder = event.sortType
                selectedCategories = event.filterTypes
                // Exactly one category uses its own filter type, and none or two give ALL. For
                // example, [WALLPAPER_3D] gives its filterType and an empty list gives ALL.
                val filterType =
                    if (selectedCategories.size == 1) {
                        selectedCategories.single().filterType
                    } else {
                        KeyFilterType.ALL
                    }
                // A fresh FeedKey is built instead of copying query, so fields other than sort and
                // filter take FeedKey's defaults.
                query = FeedKey(sortOrder.sortBy, filterType)
                loadJob?.cancel()
                loadJob = refresh(false)
                fetchPage(0)
            }
            is UserClick -> {
                sendEffect(HeaderLoader(event, null) as suspend () -> Navigate)
            }
            is LikeClick -> {
                viewModelScope
                    .launch {
                        // The feed is read inside the coroutine, so a like that arrives before the
                        // content is Success is ignored; the kind 0 FeedContentBuilder writes the
                        // updated list back.
                        val feedState = currentFeed() ?: return@launch
                        useCase.updateUsers(
                            item = event.wallpaper,
                            items = (feedState.data as FeedContent).wallpapers,
                            onNotLoggedIn = ActionDispatcher(this@WallpaperViewModel, 2) as () -> Unit,
                            onUpdated = FeedContentBuilder(feedState, this@WallpaperViewModel, 0),
                        )
                    }
            }
            is WallpaperClick -> {
                sendEffect(ContentLoader(this@WallpaperViewModel, event, null) as suspend () -> Navigate)
            }
            SortSelected.INSTANCE -> {
                sendEffect(ItemIndexLoader(this@WallpaperViewModel, null) as suspend () -> Navigate)
            }
            RetryAction -> {
                // Retry continues from the current wallpaper count, or from 0 when there is no
                // Success content.
                fetchPage((currentFeed()?.data as FeedContent?)?.wallpapers?.size ?: 0)
            }
            SortAction -> {
                sendEffect {
                    Navigate(UserSearch(query.searchQuery!!))
                }
            }
        }
    }

    private fun fetchPage(page: Int) {
        // This launch is not stored in loadJob, so cancelling loadJob on a query change does not
        // stop a page sync already running.
        viewModelScope.launch {
            repository.syncName(query, page)
        }
    }

    private fun refresh(forceRefresh: Boolean): Job =
        viewModelScope.launch {
            // The key is captured once, so this job keeps observing the query it started with.
            val key = query
            val wallpaperStore = repository.repository
            val searchQuery = key.searchQuery
            val resultFlow =
                if (searchQuery != null) {
                    combine(
                        repository.nameStore.observe(UserSearchKey(searchQuery)),
                        wallpaperStore.observe(key),
                    ) { userStatus, wallpaperSearch ->
                        WallpaperContent(ArrayList(wallpaperSearch.items.filterIsInstance<WallpaperModel>()), userStatus.first, wallpaperSearch.meta)
                    }
                } else {
                    // Without a search, each page from the store goes through
                    // WallpaperWorker(this, 4).
                    wallpaperStore.observe(key).transform<FeedPage, Any?> { WallpaperWorker(this, 4).emit(it) }
                }
            resultFlow.collect(ValueEmitter(this@WallpaperViewModel, forceRefresh))
        }

    /**
     * Returns null for RemoteStateLoading or any other content that is not Success.
     */
    private fun currentFeed(): Success? = uiState.value.content as? Success
}
