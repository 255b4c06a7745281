/*
 * Ties effect collection to the lifecycle by restarting SettingsLoadCoroutine each time the owner
 * reaches STARTED.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import app.launcher.SettingsLauncher
import kotlinx.coroutines.CoroutineScope

class SettingsObserveCoroutine(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: SettingsViewModel,
    val navigator: NavHostController,
    val context: Context,
    val scope: SettingsLauncher,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Cancels the collector when the lifecycle drops below STARTED and suspends until the
        // owner is destroyed, so effects are handled only while the screen is started.
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            SettingsLoadCoroutine(viewModel, navigator, context, scope)
        )
    }
}
