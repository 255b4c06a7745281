package elements

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.locals.LocalToastController
import app.toast.ToastDuration
import app.toast.ToastMessage
import app.wallpaper4.ContentLambda
import app.wallpaper4.Done
import app.wallpaper4.Navigate
import app.wallpaper4.SetWallpaper
import app.wallpaper4.ShowToast
import app.wallpaper4.WallpaperSurfaceView
import app.wallpaper4.WallpaperViewModel
import J4.BottomNavigation.LocalNavController

/**
 * The in-app preview of one wallpaper (the Preview route's screen, written from its caller,
 * app.navigation.ScreenFactory 12): the wallpaper drawn by its GL view once loaded, the app bar
 * (ContentLambda 0) over it and, when the route asks for it, the set button (ContentLambda 1).
 * The view model's effects close the screen, open a route, show a toast or open the system's
 * live-wallpaper chooser on the app's wallpaper service (request 1103).
 */
@Composable
fun WallpaperScreen(viewModel: WallpaperViewModel) {
    val state by viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    val toastController = LocalToastController.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(viewModel) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    Done -> navController.popBackStack()
                    is Navigate -> navController.navigate(effect.route)
                    is ShowToast -> toastController.show(ToastMessage(effect.text, null, ToastDuration.SHORT))
                    SetWallpaper -> ActivityCompat.startActivityForResult(
                        context.findActivity(),
                        Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(context, "com.in.w3d.lib.Pixel4DWallpaper")
                        ),
                        1103,
                        null
                    )
                }
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        val layers = state.layerInfo
        AndroidView(
            factory = { WallpaperSurfaceView(it, viewModel.analytics) },
            modifier = Modifier.fillMaxSize(),
            // Layers stay null until the wallpaper has loaded; the view keeps what it has till then.
            update = { view -> if (layers != null) view.setWallpaper(layers) }
        )
        Box(Modifier.align(Alignment.TopCenter)) {
            remember(viewModel) { ContentLambda(viewModel, 0) }()
        }
        if (state.showSetButton) {
            Box(Modifier.align(Alignment.BottomCenter)) {
                remember(viewModel) { ContentLambda(viewModel, 1) }()
            }
        }
    }
}

/** The activity this context belongs to, through any wrappers. */
private fun Context.findActivity(): Activity {
    var context = this
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    return context
}
