package app.profile

import androidx.lifecycle.viewModelScope
import app.ui3.MviViewModel
import app.ui3.UiState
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
) : MviViewModel<ProfileEvent, ProfileState>() {

    init {
        // The count fetch is launched before the initial load, and both run concurrently in
        // viewModelScope.
        refreshCount()
        viewModelScope.launch { InitialLoadEffect(this@ProfileViewModel).invoke(this) }
    }

    /**
     * Starts with no user and loading content until InitialLoadEffect publishes a state.
     */
    override fun createState(): UiState = ProfileState(null, RemoteStateLoading)

    override fun handleEvent(event: ProfileEvent) {
        when (event) {
            ItemPressEvent -> setState(ItemPressEffect())

            is LikeClick -> viewModelScope.launch {
                SubmitEventEffect(this@ProfileViewModel, event).invoke(this)
            }

            is ItemSelectedEvent -> {
                val current = currentContent() ?: return
                val items = current.items
                // Prefetches near the end of the list. With 20 items, selecting index 14 or later
                // triggers a refresh, unless the list is empty or a footer is showing.
                val shouldRefresh = event.index >= items.size - 6 &&
                        items.isNotEmpty() &&
                        current.footer == null
                if (shouldRefresh) refreshCount()
            }

            PlaybackStartEvent -> refreshCount()

            is WallpaperClick -> setState(WallpaperClickEffect(this, event))

            ItemUpdateEvent -> viewModelScope.launch {
                LoadContentsEffect(this@ProfileViewModel).invoke(this)
            }

            ShareClick -> setState(ShareEffect(this))

            ReportClick -> setState(ReportEffect(this))
        }
    }

    fun refreshCount() {
        viewModelScope.launch { ItemCountEffect(this@ProfileViewModel).invoke(this) }
    }

    /**
     * Null unless content is a Success, which is the only state that carries items.
     */
    fun currentContent(): Success? = (userState.value.content as? Success)
}
