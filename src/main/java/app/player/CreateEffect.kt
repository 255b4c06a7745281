package app.player

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavController
import app.animation.ToastController
import app.comments.presentation.handle
import kotlinx.coroutines.flow.FlowCollector
import mvi.MviEffect

/**
 * Collector of the details screen's effects: each is handled on the screen's nav controller,
 * toast host and activity launcher. Written from its caller, collectOnResume.
 */
class CreateEffect(
    private val navController: NavController,
    private val toastController: ToastController,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : FlowCollector<MviEffect> {
    override suspend fun emit(value: MviEffect) {
        value.handle(navController, toastController, context, launcher)
    }
}
