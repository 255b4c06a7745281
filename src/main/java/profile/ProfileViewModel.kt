package profile

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.batch.WallpaperWorker
import app.login2.UserRepository
import home.SelectorLambda
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.UiEvent
import mvi.UiState
import reducers.StateReducer
import resources.StringResources

class ProfileViewModel(private val repository: UserRepository) : MviViewModel() {

    var pictureUri: Uri? = null
    var userName: String? = null

    init {
        var scope = viewModelScope
        scope.launch {
            // Both collectors run in viewModelScope and end when it is cancelled.
            repository.loadState.collect(PlaybackStopEvent(this@ProfileViewModel, 0))
        }

        scope = viewModelScope
        scope.launch {
            repository.cachedUsers.collect(WallpaperWorker(PlaybackStopEvent(this@ProfileViewModel, 1), 3))
        }
    }

    override fun initialState(): UiState {
        // No image, an empty name, and a disabled, idle button.
        return AccountState(null, "", false, false)
    }

    override fun handleEvent(event: UiEvent) {
        val lambda: (Any?) -> Any
        // Any event that is not an ItemUpdateEvent throws ClassCastException here.
        when (val intent = event as ItemUpdateEvent) {
            is Orientation -> {
                sendEffect(
                    EditorEvent(
                        1,
                        null
                    )
                )
            }

            is ResetEvent -> {
                sendEffect(
                    PickerEvent(
                        1,
                        null
                    )
                )
            }

            is PictureUpdatedEvent -> {
                // A null uri keeps the previous pictureUri and sends an effect instead of updating
                // state.
                if (intent.uri != null) {
                    pictureUri = intent.uri
                    lambda = StateReducer(18, intent)
                    update(lambda)
                } else sendEffect(
                    LayerInfo(
                        1,
                        null
                    )
                )
            }

            is UserNameUpdatedEvent -> {
                // Stored before update so ActionHandler compares the new name against state.
                userName = intent.userName
                lambda = ActionHandler(this, 1)
                update(lambda)
            }

            is UploadEvent -> {
                viewModelScope.launch {
                    // Local copies keep the check and handleLink on the same values while
                    // suspended.
                    val pictureUri = pictureUri
                    val userName = userName
                    // With nothing picked or typed, no state change or effect happens.
                    if (pictureUri != null || userName != null) {
                        update(SelectorLambda(26))
                        val result = repository.handleLink(pictureUri, userName)
                        // Skipped if handleLink throws, and then no result effect is sent either.
                        update(SelectorLambda(27))
                        sendEffect(
                            ShowResultEvent(
                                if (result) StringResources.updateSucceeded
                                else StringResources.updateFailed,
                                null
                            )
                        )
                    }
                }
            }
        }
    }
}
