/*
 * Drives the wallpaper upload screen: collectors started at construction copy the store's tags and
 * the picked wallpaper into UI state, while update events keep a name and tag list in private
 * fields. Each apply click saves the picked wallpaper with those fields under the current user id,
 * reloads that user's posts on success, and reports the result through effects and its own
 * progress field.
 */
package app.wallpaper

import androidx.lifecycle.viewModelScope
import app.wallpaper2.WallpaperRepository
import app.wallpaper7.WallpaperRepository as WallpaperRepository7
import app.wallpaper2.WallpaperRepository2
import app.login2.UserRepository
import mvi.MviViewModel
import kotlinx.coroutines.launch

class WallpaperViewModel(
    private val settings: WallpaperKeys,
    private val wallpaperStore: WallpaperRepository2,
    private val tagStore: WallpaperRepository,
    private val uploader: WallpaperRepository7,
    private val nameProvider: UserRepository,
) : MviViewModel<UploadState, ItemSelectedEvent, ViewEffect>() {

    /**
     * Latest values from the update events; they are kept out of UI state and are read by
     * initialState and when a save copies the wallpaper.
     */
    private var wallpaperName: String = ""
    private var tags: List<String> = emptyList()

    init {
        viewModelScope.launch {
            // Each stream runs in its own child coroutine, so both keep updating state side by
            // side until viewModelScope is cancelled.
            launch {
                tagStore.observeTags().collect { list ->
                    setState { currentState ->
                        currentState.copy(tags = list)
                    }
                }
            }
            launch {
                wallpaperStore.observePickedWallpaper(settings.key).collect { pick ->
                    setState { it.copy(content = pick) }
                }
            }
        }
    }

    /**
     * Content stays the placeholder until the picked-wallpaper stream emits, and both progress
     * fields start from equal ProgressState values.
     */
    override fun initialState(): UploadState = UploadState(
        fileName = wallpaperName,
        tags = tags,
        content = ContentPlaceholder,
        applyProgress = ProgressState(3, false),
        applyLockProgress = ProgressState(3, false),
    )

    override fun onEvent(event: ItemSelectedEvent) {
        when (event) {
            is ItemSelectedEvent.BackPressed -> {
                // Back press only asks the screen to show a save dialog; nothing is saved here.
                sendEffect { ViewEffect.ShowSaveDialog }
            }
            is ItemSelectedEvent.ApplyClicked -> {
                // Only PickedWallpaper content has something to save; with the placeholder or any
                // other content the click does nothing and progress stays as it was.
                val wallpaper = (uiState.value.content as? PickedWallpaper)?.wallpaper
                if (wallpaper != null) {
                    // Progress turns LOADING before the coroutine starts; only failure paths set
                    // it back to FINISHED, so on success it stays LOADING while ApplyFinished is
                    // sent.
                    setState { it.copy(applyProgress = LOADING) }
                    viewModelScope.launch {
                        // Without a current user id the save is not attempted and the failure
                        // effect is sent.
                        val uid = nameProvider.getCurrentUserId() ?: run {
                            sendEffect { ViewEffect.ApplyFailed }
                            setState { it.copy(applyProgress = FINISHED) }
                            return@launch
                        }
                        // Name and tags are read here, after the user id lookup, so update events
                        // handled before this point are included.
                        val preparedWallpaper = wallpaper.copy(name = wallpaperName, tags = tags)
                        val flag = settings.originalKey
                        // A false result is treated as failure; isFull is false on this path and
                        // true on the lock path.
                        val success = uploader.startSave(
                            wallpaper = preparedWallpaper,
                            key = flag,
                            customName = uid,
                            isFull = false
                        )
                        if (success) {
                            // The lists that show the new post load it before the screen goes.
                            tagStore.reloadPosts(uid)
                            sendEffect { ViewEffect.ApplyFinished }
                        } else {
                            sendEffect { ViewEffect.ApplyFailed }
                            setState { it.copy(applyProgress = FINISHED) }
                        }
                    }
                }
            }
            is ItemSelectedEvent.ApplyLockClicked -> {
                // Same flow as ApplyClicked, but it drives applyLockProgress, saves with isFull
                // true and sends the lock-specific effects.
                val wallpaper = (uiState.value.content as? PickedWallpaper)?.wallpaper
                if (wallpaper != null) {
                    setState { it.copy(applyLockProgress = LOADING) }
                    viewModelScope.launch {
                        val uid = nameProvider.getCurrentUserId() ?: run {
                            sendEffect { ViewEffect.ApplyLockFailed }
                            setState { it.copy(applyLockProgress = FINISHED) }
                            return@launch
                        }
                        val preparedWallpaper = wallpaper.copy(name = wallpaperName, tags = tags)
                        val flag = settings.originalKey
                        val success = uploader.startSave(
                            wallpaper = preparedWallpaper,
                            key = flag,
                            customName = uid,
                            isFull = true
                        )
                        if (success) {
                            tagStore.reloadPosts(uid)
                            sendEffect { ViewEffect.ApplyLockFinished }
                        } else {
                            sendEffect { ViewEffect.ApplyLockFailed }
                            setState { it.copy(applyLockProgress = FINISHED) }
                        }
                    }
                }
            }
            is WallpaperNameUpdated -> {
                wallpaperName = event.text
                // isEnabled is true only for names longer than one character, so "A" gives false
                // and "Ab" gives true; the name is stored either way.
                val bool = event.text.length > 1
                setState { it.copy(isEnabled = bool) }
            }
            is WallpaperTagsUpdated -> {
                // Only kept for the next save; the tags in UI state are left to the store's
                // stream.
                tags = event.tags
            }
        }
    }
}
