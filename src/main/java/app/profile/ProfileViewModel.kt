/*
 * Holds the profile screen's state and turns UI events into effects. On creation it requests the
 * first posts page and launches an effect that reads the user and republishes state as posts
 * arrive. Events either send one-shot effects, launch suspend effects in viewModelScope, or
 * request more posts.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import analytics.firebase.ErrorReporter
import app.login2.WallpaperCallback
import app.wallpaper.model.KeyedItem
import app.wallpaper.users.ItemUserSync
import app.wallpaper.users.LayerUserSync
import app.wallpaper2.WallpaperRepository
import mvi.MviViewModel
import app.result.RemoteStateLoading
import app.result.Success
import kotlinx.coroutines.launch

class ProfileViewModel(
    val userId: String,
    val pageLoader: WallpaperRepository,
    val userLoader: LayerUserSync,
    val contentApi: WallpaperCallback,
    val dataSource: ItemUserSync,
    val errorReporter: ErrorReporter
) : MviViewModel<ProfileState, ProfileEvent, NavEvent>() {

    init {
        refreshCount()
        viewModelScope.launch { InitialLoadEffect(this@ProfileViewModel).invoke(this) }
    }

    override fun initialState(): ProfileState = ProfileState(null, RemoteStateLoading)

    override fun onEvent(event: ProfileEvent) {
        when (event) {
            ItemPressEvent -> sendEffect(ItemPressEffect())

            is LikeClick -> viewModelScope.launch {
                SubmitEventEffect(this@ProfileViewModel, event).invoke(this)
            }

            is ItemSelectedEvent -> {
                val current = currentContent() ?: return
                val items = current.data as List<KeyedItem>
                // With 20 items loaded, selecting index 14 or later requests more posts. This
                // happens only when the list is non-empty and the content has no footer.
                val shouldRefresh = event.index >= items.size - 6 &&
                        items.isNotEmpty() &&
                        current.footer == null
                if (shouldRefresh) refreshCount()
            }

            PlaybackStartEvent -> refreshCount()

            is WallpaperClick -> sendEffect(WallpaperClickEffect(this, event))

            ItemUpdateEvent -> viewModelScope.launch {
                LoadContentsEffect(this@ProfileViewModel).invoke(this)
            }

            ShareClick -> sendEffect(ShareEffect(this))

            ReportClick -> sendEffect(ReportEffect(this))
        }
    }

    fun refreshCount() {
        viewModelScope.launch { ItemCountEffect(this@ProfileViewModel).invoke(this) }
    }

    /**
     * Returns null while content is loading or is not a Success, and callers treat that as nothing
     * to act on.
     */
    fun currentContent(): Success? = (uiState.value.content as? Success)
}
