package app.profile

import app.layout2.CardIcon
import kotlinx.coroutines.CoroutineScope

class LoadContentsEffect(
    private val viewModel: ProfileViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Returns without updating when no user is in state, including after a failed initial
        // lookup.
        val user = viewModel.userState.value.user ?: return
        val contentFit = CardIcon.toList(user)

        viewModel.userLoader.updateUsers(
            user = user,
            contentFit = contentFit,
            transform = {},
            preProcess = {}
        )
    }
}
