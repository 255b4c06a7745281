package app.follows

import app.navigation.NavController

class CollectStateJob(
    val viewModel: FollowsViewModel,
    val owner: NavController,
) {
    suspend fun run() {
        // Each action is passed to navigate in the order it arrives.
        viewModel.effects.collect { owner.navigate(it) }
    }
}
