/*
 * Collects the view model's effects into an EventCollector built from the navigator and toast
 * controller, only while the lifecycle is at least started.
 */
package app.wallpaper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import app.animation.ToastController
import androidx.navigation.NavController
import app.create.EventCollector

suspend fun CollectWallpaper(
    lifecycleOwner: LifecycleOwner,
    viewModel: WallpaperViewModel,
    navigator: NavController,
    toastController: ToastController
) {
    lifecycleOwner.whenStarted {
        viewModel.effects.collect(EventCollector(navigator, toastController, 1))
    }
}
