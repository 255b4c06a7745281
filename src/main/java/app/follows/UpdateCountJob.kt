/*
 * Asks the store to update users for the key, passing the current list size, or 0 without content.
 */
package app.follows

class UpdateCountJob(
    private val viewModel: FollowsViewModel,
) {
    suspend fun run() {
        viewModel.store.updateUsers(viewModel.key, (viewModel.currentContent()?.data as List<*>?)?.size ?: 0)
    }
}
