package app.comments2

import androidx.navigation.NavController
import app.animation.ToastController
import app.toast.ToastMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the comments screen's effects (kind 2, the one its caller, EffectCollectorJob,
 * uses): opens a destination, closes the screen or shows a toast. Written from its caller.
 */
class EffectHandler(
    private val navController: NavController,
    private val toastHost: ToastController,
    private val kind: Int,
) : FlowCollector<CommentAction> {
    override suspend fun emit(value: CommentAction) {
        when (value) {
            is Navigate -> navController.navigate(value.destination)
            CloseScreen -> navController.popBackStack()
            is ShowToast -> toastHost.show(ToastMessage(value.text))
        }
    }
}
