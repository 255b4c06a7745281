/*
 * Refreshes the loaded user through the user loader and writes the first returned user back into
 * state, returning early while no user is loaded.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope

class LoadContentsEffect(
    private val viewModel: ProfileViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val user = viewModel.uiState.value.user ?: return
        val contentFit = listOf(user)

        viewModel.userLoader.updateUsers(
            user,
            contentFit,
            {},
            { users -> viewModel.setState { it.copy(user = users.first()) } }
        )
    }
}
