/*
 * Drives the wallpaper details pager. It keeps the loaded items, the selected key, the user
 * status, the downloaded ids and per-key download progress, and turns UI events into state copies,
 * sent effects or launched coroutines. The constructor starts a page load and four continuations
 * in viewModelScope, and keeps the wallpaper one in loadJob. Every screen callback goes through
 * dispatch to onEvent. Actions on the selected item do nothing until a ScrolledState has set
 * selectedId to a key found in the loaded Success content.
 */
package app.comments.presentation

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.comments2.CloseScreen
import app.feed.FeedPage
import app.navigation2.OptionsSheetResult
import app.ads.AdsSettingsManager
import app.feed.state.AutoChangeScheduler
import app.login2.UserRepository
import mvi.MviEffect
import mvi.MviViewModel
import app.navigation2.NavigationPriority
import app.result.Success
import app.user.model.UserStatus
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome
import app.wallpaper.users.ItemUserSync
import app.wallpaper2.WallpaperKey
import app.wallpaper2.WallpaperRepository
import app.wallpaper6.DownloadState
import app.wallpaper6.LayerDownloader
import app.wallpaper6.Progress
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import paging.toContent
import paging.toError
import wallpaper.share.WallpaperSharer

class WallpaperDetailsViewModel(
    val key: WallpaperKey,
    private val source: String,
    val layerDownloader: LayerDownloader,
    val autoChangeScheduler: AutoChangeScheduler,
    val wallpaperRepository: WallpaperRepository,
    private val downloadState: DownloadState,
    val userRepository: UserRepository,
    private val itemUserSync: ItemUserSync,
    private val wallpaperSharer: WallpaperSharer,
    private val adsSettingsManager: AdsSettingsManager
) : MviViewModel<WallpaperDetailsState, UiEvent, MviEffect>() {
    /**
     * Key of the item at the pager's current index. It is null until the first ScrolledState, and
     * share, download, sync, edit, the primary dialog action and the set result all read it.
     */
    var selectedId: String? = null
    /**
     * Replaced by pageContent on each emitted page and by the like callback; ItemUserSync receives
     * it as the list to update.
     */
    private var pages: List<KeyedItem> = emptyList()
    /**
     * A key in this set shows as downloaded when scrolled to, and it is the only case in which
     * WallpaperClicked starts a comment sync.
     */
    var selectableIds: Set<String> = emptySet()
    /**
     * While this is null, the ScrolledState branch treats a paid home wallpaper as not owned, so
     * shouldBuy becomes true.
     */
    var userStatus: UserStatus? = null
    /**
     * Cancelled before reassignment so a replacement never runs beside the old job; in init it is
     * still null at the cancel.
     */
    private var loadJob: Job? = null

    /**
     * Latest download progress per wallpaper key, as LayerDownloader reports it.
     */
    var progressMap: Map<String, Any> = emptyMap()

    init {
        // Each launch is independent, so the order here fixes only when each job starts, not when
        // it finishes.
        loadNextPage()
        // Restart the user status observer before collecting the other sources.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            LoadWallpapersContinuation(this@WallpaperDetailsViewModel).invoke(this)
        }
        viewModelScope.launch {
            ObserveCommentsContinuation(this@WallpaperDetailsViewModel).invoke(this)
        }
        viewModelScope.launch {
            CombineStatesContinuation(this@WallpaperDetailsViewModel).invoke(this)
        }
        viewModelScope.launch {
            CollectSettingsContinuation(this@WallpaperDetailsViewModel).invoke(this)
        }
    }

    /**
     * The pages' content from one emitted page of [key]; the pager opens on the tapped wallpaper
     * ([source]) when the first items arrive. Set through SettingsReducer.
     */
    internal fun pageContent(page: FeedPage, state: WallpaperDetailsState): WallpaperDetailsState {
        pages = page.items
        // Opening holds only while content is not yet Success and the page has items. For example,
        // keys a, b, c with source b give index 1, and a source missing from the page gives -1,
        // clamped to 0. Later pages keep the earlier index. An empty page stores
        // page.meta.toContent() instead of Success.
        val opening = state.content !is Success && pages.isNotEmpty()
        return state.copy(content = if (pages.isEmpty()) page.meta.toContent() else Success(pages, page.meta.toError()),
            initialSelectedIndex = if (opening) pages.indexOfFirst { item -> item.key == source }.coerceAtLeast(0) else state.initialSelectedIndex)
    }

    override fun initialState(): WallpaperDetailsState {
        return WallpaperDetailsState()
    }

    /**
     * Each call starts another ItemCountCoroutine job; the callers are init, the near-end scroll
     * check and NetworkCompanion.
     */
    private fun loadNextPage() {
        viewModelScope.launch {
            ItemCountCoroutine(this@WallpaperDetailsViewModel).invoke(this)
        }
    }

    override fun onEvent(event: UiEvent) {

        when (event) {
            is ScrolledState -> {
                // Scrolling is ignored until content is a Success.
                val stateSuccess = getContent()?: return
                val currentItem  = event.currentItem
                // The pager index must be within the loaded list, or this lookup throws.
                selectedId       = (stateSuccess.data as List<KeyedItem>)[currentItem].key
                val selectedItem = (stateSuccess.data as List<KeyedItem>).firstOrNull {
                    it.key == selectedId
                } ?: return
                // Downloaded when the saved ids hold the key, downloading while it has progress.
                val progress = progressMap[selectedItem.key]
                // Precedence: a key in selectableIds wins over any progress entry, and only a
                // Progress value counts as downloading.
                setState { it.copy(title = selectedItem.name, badgeLabel = selectedItem.depthType.name, tags = selectedItem.tags,
                    downloadState = if (selectedItem.key in selectableIds) DownloadedState.INSTANCE
                        else if (progress is Progress) DownloadingState(progress.progress) else NotDownloadedState.INSTANCE) }
                // Prefetch example: with 20 items, indices 14 to 19 call loadNextPage, but only
                // while the content has no footer.
                if (currentItem >= (stateSuccess.data as List<KeyedItem>).size - 6 &&
                    (stateSuccess.data as List<KeyedItem>).isNotEmpty() &&
                    stateSuccess.footer == null) loadNextPage()
                // shouldBuy is set in a launched coroutine, so it lands after the title and
                // download state; DownloadClicked reads whatever value was set last.
                viewModelScope.launch {
                    // A paid home wallpaper asks to be bought unless the user is pro or bought it.
                    setState { it.copy(shouldBuy = selectedItem is WallpaperModelHome && selectedItem.wallpaperType is PaidWallpaperType &&
                        userStatus?.let { status -> !status.isProUser && selectedItem.key !in status.wallpapersBought } ?: true) }
                }
            }
            // Sends the effect ResultCoroutine yields; the cast lets launch take it as a
            // suspending effect producer.
            EditorEvent -> launch(ResultCoroutine(null, null) as suspend () -> MviEffect)
            is Liked -> viewModelScope.launch {
                // Updates against the current pages. The second callback stores the returned list
                // and swaps it into the Success content, leaving the state unchanged if content is
                // not a Success. The first callback sends the effect that EmptyResultCoroutine
                // yields.
                itemUserSync.updateUsers(event.wallpaper, pages,
                    { launch(EmptyResultCoroutine(1, null) as suspend () -> MviEffect) },
                    { list -> pages = list; setState { it.copy(content = (getContent() ?: return@setState it).withData(list)) } })
            }
            is LikesClicked -> {
                launch(SourceResultCoroutine(event, null) as suspend () -> MviEffect)
            }
            is ShareClicked -> {
                // Shares the item found by selectedId, not the event's wallpaper.
                val stateSuccess = getContent()?: return
                val selectedItem = (stateSuccess.data as List<KeyedItem>).firstOrNull {
                    it.key == selectedId
                } ?: return
                viewModelScope.launch {
                    wallpaperSharer.shareWallpaper(selectedItem.thumbContent, selectedItem.key)
                }
            }
            is WallpaperClicked -> selectedId?.let { selectedId ->
                if (selectableIds.contains(selectedId))
                    // Runs only for keys already in selectableIds, whereas SyncComments launches
                    // the same coroutine without that check.
                    viewModelScope.launch {
                        CommentSyncCoroutine(this@WallpaperDetailsViewModel, selectedId).invoke(this)
                    }
            }
            DownloadClicked -> {
                val stateSuccess = getContent()?: return
                val selectedItem = (stateSuccess.data as List<KeyedItem>).firstOrNull {
                    it.key == selectedId
                } ?: return

                // Takes the buy path for a home wallpaper when the last shouldBuy is true;
                // otherwise it starts the layer download and launches the ads job beside it.
                if (selectedItem is WallpaperModelHome && uiState.value.shouldBuy) {
                     launch(ProgressResultCoroutine(selectedItem, null) as suspend () -> MviEffect)
                } else {
                    layerDownloader.startLoading(
                        selectedItem
                    )
                    viewModelScope.launch { adsSettingsManager.launchDownloadJobCoroutine() }
                }
            }
            SyncComments -> selectedId?.let { selectedId ->
                viewModelScope.launch {
                    CommentSyncCoroutine(this@WallpaperDetailsViewModel, selectedId).invoke(this)
                }
            }
            is UserClicked -> launch(ScrolledResultCoroutine(event, null) as suspend () -> MviEffect)
            // A retry loads another page.
            NetworkCompanion -> loadNextPage()
            LikeToggled -> viewModelScope.launch {
                LikeStateCoroutine(this@WallpaperDetailsViewModel).invoke(this)
            }
            is OptionItemSelected -> when {
                // The selected id is matched against each action label in turn. A label that
                // matches none does nothing, and EDIT also needs a selectedId.
                event.selectedItemId == ItemAction.REMOVE
                    .label -> launch(RemoveActionCoroutine(1, null) as suspend () -> MviEffect)
                event.selectedItemId == ItemAction.DELETE
                    .label -> launch(DeleteActionCoroutine(1, null) as suspend () -> MviEffect)

                event.selectedItemId == ItemAction.SETTINGS
                    .label -> launch(ClearResultCoroutine(1, null) as suspend () -> MviEffect)
                event.selectedItemId == ItemAction
                    .EDIT.label -> selectedId?.let { selectedId ->
                    launch(ResultCoroutine(selectedId, null) as suspend () -> MviEffect)
                }
                event.selectedItemId == ItemAction.REPORT
                    .label -> launch(ReportActionCoroutine(1, null) as suspend () -> MviEffect)
            }
            is DialogResults -> when (event.actionType) {
                // Only the primary action acts, and only while the selected item is in the loaded
                // content; any other action is ignored.
                NavigationPriority.PRIMARY ->  {
                    val stateSuccess = getContent()?: return
                    val selectedItem = (stateSuccess.data as List<KeyedItem>).firstOrNull {
                        it.key == selectedId
                    } ?: return
                    viewModelScope.launch {
                        ActionCoroutine(
                            event,
                            this@WallpaperDetailsViewModel,
                            selectedItem,
                        ).invoke(this)
                    }
                }
                else -> Unit
            }
            is WallpaperSetResult -> selectedId?.let { selectedId ->
                // A failed apply shows the failure toast.
                if (!event.success) launch(ErrorCoroutine(1, null) as suspend () -> MviEffect)
            }
            is CommentClicked -> launch(MapResultCoroutine(event, null) as suspend () -> MviEffect)
        }
    }

    /**
     * Null unless the content is a Success, so callers return early.
     */
    fun getContent() =
        uiState.value.content as? Success

    /**
     * Dispatches a screen event, as the screen's lambdas call it.
     */
    fun dispatch(event: UiEvent) = onEvent(event)

    /**
     * Sends the effect the given job yields.
     */
    fun launch(block: suspend () -> MviEffect) = sendEffect(block)

    /*
     * The screen's callbacks (WallpaperScreenContent), each sending the event of the same tap as
     * the card lambdas (EventFactoryLambda, EventDispatchLambda) send it.
     */

    /** The top bar's back icon closes the screen. */
    fun onBackClick() = launch { CloseScreen }

    /** The top bar's title opens the selected wallpaper's options. */
    fun title() = dispatch(LikeToggled)

    /** Retry after a failed first page. */
    fun retry() = dispatch(NetworkCompanion)

    /** The pager settled on a page. */
    fun onPageSelected(page: Int) = dispatch(ScrolledState(page))

    /**
     * The wallpaper travels in the event.
     */
    fun like(wallpaper: KeyedItem) = dispatch(Liked(wallpaper))

    fun comment(wallpaper: KeyedItem) = dispatch(CommentClicked(wallpaper))

    /**
     * ShareClicked's handler shares the selected item, whatever wallpaper is passed here.
     */
    fun share(wallpaper: KeyedItem) = dispatch(ShareClicked(wallpaper))

    /**
     * save and open send the same event, so both depend on the selected key being in
     * selectableIds.
     */
    fun save(wallpaper: KeyedItem) = dispatch(WallpaperClicked(wallpaper))

    /** The card's options button: report, and delete for one's own. */
    fun report(wallpaper: KeyedItem) = dispatch(LikeToggled)

    /** The card's count opens who liked it. */
    fun more(wallpaper: KeyedItem) = dispatch(LikesClicked(wallpaper))

    fun open(wallpaper: KeyedItem) = dispatch(WallpaperClicked(wallpaper))

    /** The live-wallpaper preview returned: set or not. */
    fun onActivityResult(result: ActivityResult) = dispatch(WallpaperSetResult(result.resultCode == Activity.RESULT_OK))

    /** A confirm dialog's answer. */
    fun dismiss(result: app.navigation2.DialogResults) = dispatch(DialogResults(result.id, result.selectedAction))

    /** An item of the options sheet. */
    fun select(result: OptionsSheetResult) = dispatch(OptionItemSelected(result.selectedItemId))

    /**
     * Goes through DownloadClicked's buy-or-download branch for the selected item.
     */
    fun startDownload() = dispatch(DownloadClicked)

    /** Applies the downloaded wallpaper. */
    fun download(context: Context) = dispatch(SyncComments)
}
