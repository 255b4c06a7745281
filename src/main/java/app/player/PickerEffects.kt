package app.player

import androidx.navigation.NavController
import app.animation.ToastController
import app.create.LayerResult
import app.toast.ToastMessage
import kotlinx.serialization.json.Json
import layer.model.LayerModel
import mvi.MviEffect

/**
 * What the layer picker's screen does with one of its view model's effects (written for the
 * picker's screen, editor.ComposeUtils): the picked layer goes back to the editor as its
 * LayerResult (read there by observeSavedResult) and the picker closes; a message is shown; the
 * buy sheet of an effect not owned opens.
 */
fun MviEffect.handle(navController: NavController, messageHost: ToastController) {
    when (this) {
        is ItemUpdateEvent -> {
            val key = LayerResult.serializer().descriptor.serialName + "_result"
            navController.previousBackStackEntry?.savedStateHandle?.set(
                key, Json.encodeToString(LayerResult.serializer(), LayerResult(item as LayerModel?))
            )
            navController.popBackStack()
        }
        is ToolbarEvent -> messageHost.show(ToastMessage(message))
        is Navigate -> navController.navigate(destination)
        ClearResult, DismissResult -> navController.popBackStack()
        else -> Unit
    }
}
