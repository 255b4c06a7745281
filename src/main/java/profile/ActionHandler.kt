package profile

import android.net.Uri

// Type 0 forwards a picked image as an event, any other type recomputes whether the save button is enabled.
class ActionHandler(private val viewModel: ProfileViewModel, private val type: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (type) {
            0 -> {
                // Input must be a Uri or null; any other type throws ClassCastException.
                viewModel.onEvent(PictureUpdatedEvent(input as Uri?))
                return Unit
            }

            else -> {
                input as AccountState
                // Enabled when the stored name differs from the current state's name, or a picture
                // was picked.
                val state = input.copy(
                    buttonEnabled = (viewModel.userName != (viewModel.uiState.value as AccountState).userName
                            || viewModel.pictureUri != null)
                )

                return state
            }

        }
    }

}
