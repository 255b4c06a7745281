/*
 * Drives the profile edit screen: onEvent turns each event into either a one-shot effect or a new
 * AccountState through setState. The pictureUri and userName fields hold pending edits, which
 * ActionHandler reads to enable saving and the upload path sends to the repository. The init block
 * starts two repository collectors in viewModelScope, so they end when the view model is cleared.
 */
package profile

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.batch.WallpaperWorker
import app.login2.UserRepository
import app.login2.updateUserInfo
import home.SelectorLambda
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.UiEvent
import mvi.UiState
import app.settings.UiEffect
import reducers.StateReducer
import resources.StringResources

class ProfileViewModel(private val repository: UserRepository) : MviViewModel<AccountState, ItemUpdateEvent, UiEffect>() {

    /**
     * Assigned only from a non-null picked Uri, so null here means no new picture has been chosen.
     */
    var pictureUri: Uri? = null
    var userName: String? = null

    init {
        var scope = viewModelScope
        scope.launch {
            repository.loadState.collect(PlaybackStopEvent(this@ProfileViewModel, 0))
        }

        scope = viewModelScope
        scope.launch {
            repository.cachedUsers.collect(WallpaperWorker(PlaybackStopEvent(this@ProfileViewModel, 1), 3))
        }
    }

    override fun initialState(): AccountState {
        return AccountState(null, "", false, false)
    }

    override fun onEvent(event: ItemUpdateEvent) {
        val lambda: (Any?) -> Any
        when (val intent = event as ItemUpdateEvent) {
            is Orientation -> {
                sendEffect {
                    EditorEvent()
                }
            }

            is ResetEvent -> {
                sendEffect {
                    PickerEvent()
                }
            }

            is PictureUpdatedEvent -> {
                // A null uri leaves pictureUri and the state untouched and only sends a LayerInfo
                // effect.
                if (intent.uri != null) {
                    pictureUri = intent.uri
                    lambda = StateReducer(18, intent)
                    setState { lambda(it) as AccountState }
                } else sendEffect {
                    LayerInfo()
                }
            }

            is UserNameUpdatedEvent -> {
                // Assigned before setState because ActionHandler compares this field with the
                // current state's userName. For example, state "ann" with event "bob" enables the
                // button, while event "ann" with no picture disables it.
                userName = intent.userName
                lambda = ActionHandler(this, 1)
                setState { lambda(it) as AccountState }
            }

            is UploadEvent -> {
                viewModelScope.launch {
                    // Local copies keep both values fixed across the suspending call and let them
                    // smart-cast; when neither is set, nothing is uploaded.
                    val pictureUri = pictureUri
                    val userName = userName
                    if (pictureUri != null || userName != null) {
                        setState { SelectorLambda(26)(it) as AccountState }
                        val result = repository.updateUserInfo(pictureUri, userName)
                        // Skipped if updateUserInfo throws, and then no result effect is sent either.
                        setState { SelectorLambda(27)(it) as AccountState }
                        sendEffect {
                            ShowToastEvent(
                                if (result) StringResources.updateSucceeded
                                else StringResources.updateFailed
                            )
                        }
                    }
                }
            }
        }
    }
}
