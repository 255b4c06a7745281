package profile

import app.user.model.UserModel
import kotlinx.coroutines.flow.FlowCollector
import wallpaper.LoadState

/**
 * ProfileViewModel's collectors: kind 0 takes the repository's load state into the save button,
 * kind 1 takes the stored user's picture and name into the state.
 */
class PlaybackStopEvent(private val viewModel: ProfileViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> viewModel.setState { it.copy(buttonLoading = value == LoadState.LOADING) }
            else -> {
                val user = value as UserModel
                viewModel.setState { it.copy(imageUrl = user.profilePicUrl, userName = user.name) }
            }
        }
    }
}
