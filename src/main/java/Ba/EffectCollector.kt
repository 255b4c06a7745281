package Ba

import app.animation.ToastController
import app.navigation.MainToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the main view model's effects (written from its caller, app.navigation.ObserveWallpaperJob,
 * kind 5): each toast effect goes to the toast controller.
 */
class EffectCollector(
    val kind: Int,
    val toast: ToastController,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        toast.show((value as MainToast).message)
    }
}
