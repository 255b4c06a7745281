package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.locals.LocalToastController
import app.navigation.LifecycleCollectJob
import app.navigation.WallpaperViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's effects (written from its caller, MainScreenContent): while the screen is
 * started, the main view model's effects go to the toast controller (LifecycleCollectJob).
 */
object MainEffects {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Observe(viewModel: WallpaperViewModel) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val toast = LocalToastController.current
        LaunchedEffect(viewModel) {
            (LifecycleCollectJob(lifecycle, viewModel, toast, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
