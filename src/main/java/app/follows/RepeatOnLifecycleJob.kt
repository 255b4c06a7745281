/*
 * Collects navigation effects only while the owner is at least STARTED. repeatOnLifecycle cancels
 * the collection when the owner drops below that state and starts a fresh CollectStateJob on each
 * return.
 */
package app.follows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController

class RepeatOnLifecycleJob(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: FollowsViewModel,
    private val navController: NavController,
) {
    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectStateJob(viewModel, navController).run()
        }
    }
}
