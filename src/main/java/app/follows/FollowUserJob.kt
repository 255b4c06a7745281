/*
 * Handles a follow tap by passing the user and the current list to the loader, whose callbacks
 * refresh the count or store the updated list. It returns at once when the content is not a
 * success.
 */
package app.follows

import app.user.model.UserModel

class FollowUserJob(
    private val viewModel: FollowsViewModel,
    private val event: ItemSelectedEvent,
) {
    suspend fun run() {
        val state = viewModel.currentContent() ?: return
        viewModel.loader.updateUsers(
            (event as FollowClickEvent).user,
            state.data as List<UserModel>,
            { viewModel.updateCount() },
            { users -> viewModel.setState { it.copy(content = state.copy(data = users)) } })
    }
}
