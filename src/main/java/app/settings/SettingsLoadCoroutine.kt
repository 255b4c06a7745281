/*
 * Collects the view model's effects and hands each one to a ToastLoad built with the navigator,
 * context and launcher.
 */
package app.settings

import android.content.Context
import androidx.navigation.NavHostController
import app.effects.ToastLoad
import app.launcher.SettingsLauncher
import kotlinx.coroutines.CoroutineScope

class SettingsLoadCoroutine(
    val viewModel: SettingsViewModel,
    val navigator: NavHostController,
    val context: Context,
    val scope: SettingsLauncher,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Suspends for as long as the effect flow runs, or until it is cancelled.
        viewModel.effects.collect(ToastLoad(navigator, context, scope, 5))
    }
}
