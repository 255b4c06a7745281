/*
 * Carries out the view model's one-off effects on the navigation controller, either navigating to
 * a destination or popping the back stack.
 */
package app.follows

import androidx.navigation.NavController

class CollectStateJob(
    val viewModel: FollowsViewModel,
    val owner: NavController,
) {
    suspend fun run() {
        viewModel.effects.collect {
            when (it) {
                is NavigateEvent -> owner.navigate(it.destination)
                NavigateBackEvent -> owner.popBackStack()
            }
        }
    }
}
