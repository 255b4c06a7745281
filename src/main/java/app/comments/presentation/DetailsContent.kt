package app.comments.presentation

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.animation.ToastController
import app.comments2.CloseScreen
import app.comments2.Navigate
import app.comments2.ShowToast
import app.toast.ToastMessage
import mvi.MviEffect

/*
 * Written from their callers in WallpaperScreenContent: the tags under the selected page, and what
 * the screen does with each effect of the details view model.
 */

/** The selected wallpaper's tags, one after another. */
@Composable
fun WallpaperListContent(items: List<Any>) {
    Row {
        items.forEach { item -> Text(text = "#$item", modifier = Modifier.padding(end = 8.dp)) }
    }
}

/**
 * Opens a destination, closes the screen, shows a toast, or opens the system's live-wallpaper
 * preview of the app's wallpaper service; any other effect is ignored.
 */
fun MviEffect.handle(
    navController: NavController,
    toastController: ToastController,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    when (this) {
        is Navigate -> navController.navigate(destination)
        CloseScreen -> navController.popBackStack()
        is ShowToast -> toastController.show(ToastMessage(text))
        is LaunchPreview -> launcher.launch(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, "com.in.w3d.lib.Pixel4DWallpaper")
            )
        )
    }
}
