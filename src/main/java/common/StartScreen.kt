package common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.notifications3.WallpaperViewModel
import org.koin.androidx.compose.koinViewModel
import ui.NotificationScreens

/**
 * The notifications screen (route app.navigation2.NotificationScreen, which the feed's
 * notifications button opens; written from its caller, app/navigation/ScreenFactory 10): the
 * notifications view model from Koin, shown by NotificationScreens.
 */
@Composable
fun StartScreen(modifier: Modifier?) {
    val viewModel = koinViewModel<WallpaperViewModel>()
    Box((modifier ?: Modifier).fillMaxSize()) {
        NotificationScreens.NotificationProvider(viewModel)
    }
}
