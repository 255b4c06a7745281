package app.create

import android.util.Size
import androidx.navigation.NavController
import app.animation.ToastController
import app.image.LayerRenderContinuation
import app.navigation2.BuyPremiumSheet
import app.toast.ToastMessage
import model.toExportLayer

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
        // The post screen and the Preview route read the wallpaper from the shared store (the
        // first commit's layerStore), so it goes there before the route opens.
        is EditorEffect.Exported -> result?.let { editor.wallpaperRepository2.updateWallpapers(listOf(it)); navController.navigate(Upload(it.key)) }
        // Preview: the layers drawn at the canvas size (position carries CanvasSizeUpdate's packed
        // size), without a thumbnail, open in the Preview route (LayerCoroutine's effect).
        is EditorEffect.InvokePlaybackAction -> {
            val layers = (editor.uiState.value.content as? EditorContent)?.mainLayers?.map { it.toExportLayer() } ?: return
            val result = runCatching { LayerRenderContinuation(editor.imageProcessor, false, ArrayList(layers), Size((position shr 32).toInt(), position.toInt())).render() }.getOrNull()
            // As the first commit's render: stored and opened, or else the failure toast.
            result?.let { editor.wallpaperRepository2.updateWallpapers(listOf(it)) }
            ((if (result != null) LayerCoroutine(result, null) else ProgressCoroutine(1, null)) as suspend () -> EditorEffect)().handle(navController, messageHost, editor)
        }
        // The depth sheet (DepthCoroutine) opens at the layer's depth, 0.05..0.90 put back onto
        // 0..100 as DepthUpdated reads it; its result comes back to the editor as DepthUpdated.
        is EditorEffect.AdjustDepth -> {
            val layer = (editor.uiState.value.content as? EditorContent)?.mainLayers?.getOrNull(index) as? DepthImage
            val depth = ((layer?.depthGyro ?: 0.05f) - 0.05f) / 0.85f * 100f
            (DepthCoroutine(depth, null) as suspend () -> EditorEffect)().handle(navController, messageHost, editor)
        }
        // The others (selection) have no route of their own here.
        else -> Unit
    }
}
