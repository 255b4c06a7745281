package app.comments2

import androidx.navigation.NavController
import app.animation.ToastController
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the one-off effects of the comments view model and handles them.
 */
class EffectCollectorJob(
    private val viewModel: CommentsViewModel,
    private val navController: NavController,
    private val toastHost: ToastController
) : suspend (CoroutineScope) -> Unit {

    /**
     * Effects are handled one at a time, in the order they are emitted.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.effects.collect(EffectHandler(navController, toastHost, 2))
    }
}
