package app.comments.presentation

import androidx.lifecycle.viewModelScope
import app.ads.AdsSettingsManager
import app.ads.launchDownloadJobCoroutine
import app.feed.state.AutoChangeScheduler
import app.login2.UserRepository
import app.mvi.MviEffect
import app.mvi.MviViewModel
import app.navigation2.NavigationPriority
import app.result.Success
import app.user.model.UserStatus
import app.wallpaper.model.FixedParallaxMode
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.WallpaperKey
import app.wallpaper2.WallpaperRepository
import app.wallpaper6.DownloadState
import app.wallpaper6.LayerDownloader
import java.net.URLEncoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import wallpaper.share.WallpaperSharer

/**
 * ViewModel for the wallpaper details pager. It turns UI events into repository calls and
 * navigation effects.
 */
class WallpaperActions(
    private val key: WallpaperKey,
    private val source: String,
    private val layerDownloader: LayerDownloader,
    private val autoChangeScheduler: AutoChangeScheduler,
    private val wallpaperRepository: WallpaperRepository,
    private val downloadState: DownloadState,
    private val userRepository: UserRepository,
    private val itemUserSync: ItemUserSync,
    private val wallpaperSharer: WallpaperSharer,
    private val adsSettingsManager: AdsSettingsManager
) : MviViewModel<WallpaperDetailsState, UiEvent, MviEffect>() {
    /**
     * Key of the item on the current page. Only a scroll event sets it, so actions guarded by
     * selectedId do nothing before the first scroll.
     */
    private var selectedId: String? = null
    private var pages: Map<String, FeedEntry> = emptyMap()
    /**
     * Kept current from the repository. Wallpaper clicks on ids outside this set are ignored.
     */
    private var selectableIds: Set<String> = emptySet()
    /**
     * Latest user status, null until the repository first emits. It is passed on to the repository
     * calls as it is.
     */
    private var userStatus: UserStatus? = null
    private var loadJob: Job? = null

    init {
        loadNextPage()
        // Restart the user status observer before collecting the other sources.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            userRepository.userStatus.collect { userStatus = it }
        }
        viewModelScope.launch {
            downloadState.state.collect { state -> reduce { copy(downloadState = state) } }
        }
        viewModelScope.launch {
            wallpaperRepository.selectableIds.collect { selectableIds = it }
        }
        viewModelScope.launch {
            layerDownloader.previewLayers.collect { layers -> reduce { copy(previewLayers = layers) } }
        }
    }

    override fun initialState(): WallpaperDetailsState {
        return WallpaperDetailsState()
    }

    private fun loadNextPage() {
        viewModelScope.launch {
            // Tells the repository whether content had already loaded successfully before this
            // request.
            val isPartialList = getContent() is Success
            pages = pages.mainState(true)
            reduce { copy(content = pages.getErrorState().orEmpty()) }

            (wallpaperRepository.loadWallpaperKey(key, isPartialList, pages, true)).collect { result ->
                pages = (result.leftOrNull() ?: return@collect)
                val errorState = result.leftOrNull().orEmpty()
                reduce { copy(content = errorState) }
            }
        }
    }

    override fun onEvent(event: UiEvent) {

        when (event) {
            is ScrolledState -> {
                val stateSuccess = getContent()?: return
                val currentItem  = event.currentItem
                // Indexes the loaded list directly, so an index outside it throws.
                selectedId       = stateSuccess.data[currentItem].key
                val selectedItem = stateSuccess.data.firstOrNull {
                    it.key == selectedId
                } ?: return
                reduce { copy(title = selectedItem.title, badgeLabel = selectedItem.src) }
                // Prefetches near the end, and only while no footer is set. With 20 items, pages
                // 14 to 19 start a load.
                if (currentItem >= stateSuccess.data.size - 6 &&
                    stateSuccess.data.isNotEmpty() &&
                    stateSuccess.footer == null) loadNextPage()
                viewModelScope.launch {
                    wallpaperRepository.loadWallpaperEffect(userStatus, key, source, selectedItem, stateSuccess.data, event.afterLoading)
                }
            }
            UiEvent.EditorEvent -> launchEffect {
                effect(Routes.EDITOR)
            }
            is UiEvent.Liked -> viewModelScope.launch {
                applySelectionEffect(event)
            }
            is UiEvent.LikesClicked -> launchEffect {
                // "key" when the wallpaper has at least one like, "inner" otherwise.
                val mode = if (event.likesCount > 0) "key" else "inner"
                effect(Routes.LIKES + "/" + mode)
            }
            is UiEvent.ShareClicked -> {
                val stateSuccess = getContent()?: return
                val selectedItem = stateSuccess.data.firstOrNull {
                    it.key == selectedId
                } ?: return
                viewModelScope.launch {
                    wallpaperSharer.applyWallpaperEffect(key, source, selectedItem)
                }
            }
            is UiEvent.WallpaperClicked -> selectedId?.let { selectedId ->
                if (selectableIds.contains(selectedId))
                    viewModelScope.launch {
                        wallpaperRepository.wallpaperLookupEffect(selectedId)
                    }
            }
            is UiEvent.DownloadClicked -> {
                val stateSuccess = getContent()?: return
                val selectedItem = stateSuccess.data.firstOrNull {
                    it.key == selectedId
                } ?: return

                // Fixed parallax wallpapers go through a key lookup before their layers are
                // applied. Any other item starts a plain layer download together with the ads
                // download job.
                if (selectedItem is WallpaperModelHome && selectedItem.wallpaperType is FixedParallaxMode) viewModelScope.launch {
                     wallpaperRepository.wallpaperLookupEffect(userStatus, selectedItem, source) { mappedKey ->
                               layerDownloader.applyWallpaperEffect(mappedKey, autoChangeScheduler)
                         itemUserSync.applyWallpaperEffect(key, source, userStatus)
                               userRepository.loadWallpaperEffect(key, mappedKey, userStatus)
                     }
                } else {
                    layerDownloader.startLoading(
                        selectedItem
                    )
                    adsSettingsManager.launchDownloadJobCoroutine()
                }
            }
            UiEvent.SyncComments -> selectedId?.let { selectedId ->
                viewModelScope.launch {
                    val likes = stateFlow().value.getNonNullTransitionTime()
                    wallpaperRepository.commentSyncCoroutine(
                        wallpaperId = selectedId,
                        likeCountDelta = if (likes.getCloudAnchor() || likes.isLikedOrGranted()) +1 else -1
                    )
                }
            }
            is UiEvent.UserClicked -> launchEffect {
                // Encoded so characters such as "/" or spaces in the id stay inside one route
                // segment.
                val encodedId = URLEncoder.encode(event.uid, "UTF-8")
                effect(Routes.PROFILE + "/$encodedId")
            }
            UiEvent.NetworkCompanion -> loadNextPage()
            UiEvent.LikeToggled -> viewModelScope.launch {
                userRepository.likeStateCoroutine(key, source, userStatus)
            }
            is UiEvent.OptionItemSelected -> when {
                // The selected id is compared with each action label. An id matching no label does
                // nothing.
                event.selectedItemId == ItemAction.REMOVE
                    .label -> launchEffect {
                    effect(DialogIds.REMOVE)
                }
                event.selectedItemId == ItemAction.DELETE
                    .label -> launchEffect { effect(DialogIds.DELETE) }

                event.selectedItemId == ItemAction.SETTINGS
                    .label -> launchEffect {
                    effect(Routes.SETTINGS)
                }
                event.selectedItemId == ItemAction
                    .EDIT.label -> selectedId?.let { selectedId ->
                    launchEffect {
                        effect(Routes.EDIT + "/" + URLEncoder.encode(selectedId, "UTF-8"))
                    }
                }
                event.selectedItemId == ItemAction.REPORT
                    .label -> launchEffect { effect(Routes.REPORT) }
            }
            is UiEvent.DialogResults -> when (event.actionType) {
                // Only the primary action is handled. Every other dialog result is dropped.
                NavigationPriority.PRIMARY ->  {
                    val stateSuccess = getContent()?: return
                    val selectedItem = stateSuccess.data.firstOrNull {
                        it.key == selectedId
                    } ?: return
                    viewModelScope.launch {
                        // Delete and remove go to the item sync. Any other confirmed dialog runs
                        // the wallpaper lookup and applies the mapped layers.
                        if(event.id == DialogIds.DELETE || event.id == DialogIds.REMOVE) itemUserSync.actionCoroutine(
                            event = event,
                            key = key,
                            wallpaper = selectedItem,
                            source = source,
                        )  else userRepository.wallpaperLookupEffect(
                            userStatus, selectedItem, source) { mappedKey -> layerDownloader.applyWallpaperEffect(mappedKey, autoChangeScheduler)}
                    }
                }
                else -> Unit
            }
            is UiEvent.WallpaperSetResult -> selectedId?.let { selectedId ->
                viewModelScope.launch {
                    wallpaperRepository.loadWallpaperEffect(event, userStatus,  key, source, selectedId)
                }
            }
            is UiEvent.CommentClicked -> launchEffect {
                val encodedId = URLEncoder.encode(event.wallpaperId, "UTF-8")
                effect(Routes.COMMENTS + "/${encodedId}")
            }
        }
    }

    /**
     * Null unless content is Success, so callers return early while content is loading or failed.
     */
    private fun getContent() =
        stateFlow().value.content as? Success
}
