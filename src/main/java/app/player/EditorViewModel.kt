/*
 * Drives the editor's layer picker: onEvent turns screen actions into state changes, effect
 * previews and effects sent to the screen. showTab builds a store key from the selected tab and
 * the search text, cancels the previous collection and starts a new one that writes each loaded
 * list into the state's content. currentStatus follows usersFlow from init onward and is read
 * again before a picked effect is checked. Picked device images or list items are resolved on
 * viewModelScope and end as an effect for the screen.
 */
package app.player

import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import app.bitmap.MediaRepository
import app.login2.UserRepository
import app.result.RemoteStateLoading
import app.result.Success
import app.user.model.UserStatus
import app.wallpaper.users.LayerContent
import app.wallpaper.users.LayerMode
import app.wallpaper.users.LayerType
import app.wallpaper.users.LayerVisibilityManager
import app.wallpaper.users.MergeLambda
import app.wallpaper.users.VisibilityFilterCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import layer.model.Effect
import layer.model.LayerModel
import layers.Layer
import layers.Layer3D
import layers.Layer3DAnd4D
import layers.Layer4D
import layers.LayerEffect
import layers.LayerState as LayerLoad
import mvi.MviEffect
import mvi.MviViewModel

/**
 * The editor's layer and effect picker: tabs of layers, the effect preview, and the picked layer
 * handed back to the editor, or the buy sheet for an effect the user doesn't own.
 */
class EditorViewModel(
    enabled: Boolean,
    val layerVisibilityManager: LayerVisibilityManager,
    wallpaperDatabase: Cache,
    val userRepository: UserRepository,
    editorState: DataSource.Factory,
    val mediaRepository: MediaRepository,
) : MviViewModel<LayerState, ScrollAction, MviEffect>() {

    /** Picking the base (back) layer: opaque layers only, no effects. */
    val isBack = enabled

    @JvmField
    val cache: Cache = wallpaperDatabase

    @JvmField
    val upstreamFactory: DataSource.Factory = editorState

    /** Effect previews play through the cache; ActionLambda kind 4 builds the factory. */
    @Suppress("UNCHECKED_CAST")
    val dataSourceFactory: CacheDataSource.Factory by lazy(ActionLambda(this, 4) as () -> CacheDataSource.Factory)

    /**
     * The back picker uses OPAQUE and the front picker TRANSPARENT; showTab passes it to
     * MergeLambda or VisibilityFilterCollector, and only TRANSPARENT merges effects into the ALL
     * tab.
     */
    val flag: LayerMode = if (enabled) LayerMode.OPAQUE else LayerMode.TRANSPARENT

    /** The search text of the layer lists; null lists them all. */
    var LayerId: String? = null

    /**
     * A read-only view of currentStatus, which stays the default below until usersFlow first
     * emits.
     */
    val userStatus: UserStatus
        get() = currentStatus

    /**
     * Neither pro nor super until the collection in init or an AuthState replaces it.
     */
    private var currentStatus = UserStatus(isProUser = false, isSuperUser = false)
    /**
     * The current tab's collection; showTab cancels it first, so only one tab writes content at a
     * time.
     */
    private var observing: Job? = null

    override fun initialState(): LayerState {
        // The back picker drops the EFFECT tab; since ALL is the first entry, ALL starts selected
        // in both pickers.
        val tabs = if (isBack) TabType.entries.filter { it != TabType.EFFECT } else TabType.entries
        return LayerState(tabs, !isBack, tabs.first(), null, RemoteStateLoading)
    }

    init {
        // Collects for the view model's whole life, so currentStatus follows each change of the
        // user.
        viewModelScope.launch { userRepository.usersFlow.collect { currentStatus = it } }
        showTab()
    }

    override fun onEvent(event: ScrollAction) {
        when (event) {
            is TabSelected -> {
                // The preview stops and the content shows loading; showTab reads the tab from
                // uiState, so the new tab is set first.
                setState { it.copy(selectedTab = event.tab, currentlyPlayingEffect = null, content = RemoteStateLoading) }
                showTab()
            }
            is EffectSearchUpdated -> {
                // An empty text becomes null, so clearing the search lists every layer again;
                // showTab rebuilds the key with it.
                LayerId = event.text.ifEmpty { null }
                showTab()
            }
            is ListScroll -> viewModelScope.launch { TabContentLoader(this@EditorViewModel, event.firstItemIndex).load() }
            // These load with no index, where ListScroll passes the first visible item's index.
            ProgressEvent, PlaybackPositionEvent -> viewModelScope.launch { TabContentLoader(this@EditorViewModel, null).load() }
            ItemDeselectedEvent -> setState { it.copy(currentlyPlayingEffect = null) }
            is PlayEffect -> setState { state ->
                // Tapping the effect that is playing stops it; another effect replaces it.
                if (state.currentlyPlayingEffect?.key == event.effect.key) {
                    state.copy(currentlyPlayingEffect = null)
                } else {
                    // The preview plays the effect's video url through dataSourceFactory, which is
                    // built here on first use.
                    val mediaItem = androidx.media3.common.MediaItem.Builder().setUri(event.effect.previewVideoUrl).build()
                    val mediaSource = androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem)
                    state.copy(currentlyPlayingEffect = CurrentlyPlayingEffect(event.effect.key, mediaSource))
                }
            }
            is PlaybackStartPair -> viewModelScope.launch {
                // Exactly one uri goes to ResolveSingleUri; every other count goes to
                // ResolveUriPair.
                val picked = if (event.uris.size == 1) {
                    ResolveSingleUri(event, this@EditorViewModel).resolve()
                } else {
                    ResolveUriPair(event, this@EditorViewModel).resolve()
                }
                // Whatever the resolver returns goes to the screen as one effect.
                sendEffect { picked }
            }
            is AuthState -> viewModelScope.launch {
                // Reads the status once more, so the check doesn't depend on the init collection
                // having emitted yet.
                currentStatus = userRepository.usersFlow.first()
                // Only effects need the status check; any other item goes straight to
                // LoadPageSuspend.
                if (event.item is Effect) {
                    UserStatusCheck(event, this@EditorViewModel).check()
                } else {
                    dispatch(LoadPageSuspend(event, null))
                }
            }
            else -> Unit
        }
    }

    /** Runs a suspend lambda of the picker and sends what it returns to the screen. */
    fun dispatch(block: Function1<*, *>) {
        // The block must be a suspend lambda without arguments that returns an MviEffect; the
        // unchecked cast doesn't verify this.
        @Suppress("UNCHECKED_CAST")
        sendEffect(block as suspend () -> MviEffect)
    }

    private fun showTab() {
        observing?.cancel()
        val tab = uiState.value.selectedTab
        // Each of the four layer types has its own key; every key carries the current search text.
        val key = when (tab.layerType) {
            LayerType.ALL -> Layer3DAnd4D(LayerId)
            LayerType.LAYER_3D -> Layer3D(LayerId)
            LayerType.LAYER_4D -> Layer4D(LayerId)
            LayerType.EFFECT -> LayerEffect(LayerId)
        }
        observing = viewModelScope.launch {
            // A child job, so the loader runs beside the collection and is cancelled along with
            // observing.
            launch { TabContentLoader(this@EditorViewModel, null).load() }
            val store = layerVisibilityManager.layerStore
            // The home feed's layers come as its wallpapers' layers, the effects as layers already.
            fun LayerLoad.asLayers() = copy(items = items.mapNotNull { if (it is Layer) it.toLayerModel() else it as? LayerModel })
            // Front layers on the 3D and 4D page: the effects setVisibility loads with them join the list.
            @Suppress("UNCHECKED_CAST")
            val content = if (key is Layer3DAnd4D && flag == LayerMode.TRANSPARENT) {
                // combine emits only once both flows have emitted, and then MergeLambda merges
                // each latest pair of states.
                store.observeState(key).map { it.asLayers() }.combine(
                    store.observeState(LayerEffect(LayerId)).map { it.asLayers() },
                    MergeLambda(layerVisibilityManager, flag, null) as suspend (LayerLoad, LayerLoad) -> LayerContent
                )
            } else {
                // Every other tab or picker emits through VisibilityFilterCollector, which filters
                // by flag into this flow.
                flow { store.observeState(key).map { it.asLayers() }.collect(VisibilityFilterCollector(this, layerVisibilityManager, flag)) }
            }
            // Each loaded list replaces the content as Success, with no error attached.
            content.collect { loaded -> setState { it.copy(content = Success(loaded.layerModels, null)) } }
        }
    }
}
