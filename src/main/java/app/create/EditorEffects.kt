package app.create

import androidx.navigation.NavController
import app.animation.ToastController
import app.navigation2.BuyPremiumSheet
import app.toast.ToastMessage

/**
 * What the editor screen does with one of its view model's effects (written from its caller,
 * PickerScreen's ObserveState): open the route, the layer picker, the paywall, the depth slider or
 * the post screen, or show the message.
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditorEffect.handle(navController: NavController, messageHost: ToastController, editor: EditorViewModel) {
    when (this) {
        is Navigate -> navController.navigate(route)
        is ShowToast -> messageHost.show(ToastMessage(text))
        is EditorEffect.NavigateToolbarOptions -> navController.navigate(CreateRoutes.Layer(emptyWorkspace, noEffectLayers))
        EditorEffect.NavigatePaywall -> navController.navigate(BuyPremiumSheet.INSTANCE)
        is EditorEffect.Exported -> result?.let { navController.navigate(Upload(it.key)) }
        // The depth sheet (DepthCoroutine) opens at the layer's depth, 0.05..0.90 put back onto
        // 0..100 as DepthUpdated reads it; its result comes back to the editor as DepthUpdated.
        is EditorEffect.AdjustDepth -> {
            val layer = (editor.uiState.value.content as? EditorContent)?.mainLayers?.getOrNull(index) as? DepthImage
            val depth = ((layer?.depthGyro ?: 0.05f) - 0.05f) / 0.85f * 100f
            (DepthCoroutine(depth, null) as suspend () -> EditorEffect)().handle(navController, messageHost, editor)
        }
        // The others (selection, preview playback) have no route of their own here.
        else -> Unit
    }
}
