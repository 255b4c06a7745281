package app.create

import androidx.navigation.NavController
import app.animation.ToastController
import app.navigation2.BuyPremiumSheet
import app.toast.ToastMessage

/**
 * What the editor screen does with one of its view model's effects (written from its caller,
 * PickerScreen's ObserveState): open the route, the layer picker, the paywall or the post screen,
 * or show the message.
 */
fun EditorEffect.handle(navController: NavController, messageHost: ToastController) {
    when (this) {
        is Navigate -> navController.navigate(route)
        is ShowToast -> messageHost.show(ToastMessage(text))
        is EditorEffect.NavigateToolbarOptions -> navController.navigate(CreateRoutes.Layer(emptyWorkspace, noEffectLayers))
        EditorEffect.NavigatePaywall -> navController.navigate(BuyPremiumSheet.INSTANCE)
        is EditorEffect.Exported -> result?.let { navController.navigate(Upload(it.key)) }
        // The others (selection, preview playback, depth) have no route of their own here.
        else -> Unit
    }
}
