/*
 * Collects the view model's effects into an EventCollector holding the navigator and toast
 * controller, but only while the lifecycle is at least started.
 */
package app.wallpaper4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import app.animation.ToastController
import app.create.EventCollector
import androidx.navigation.NavController

class LifecycleCollectCoroutine(
    val lifecycleOwner: LifecycleOwner,
    val owner: WallpaperViewModel,
    val navigator: NavController,
    val callback: ToastController,
) {
    suspend fun run() {
        // The block pauses while the lifecycle is below STARTED, resumes when it is started again,
        // and is cancelled on destroy.
        this.lifecycleOwner.whenStarted {
            owner.effects.collect(
                EventCollector(
                    navigator,
                    callback,
                    3,
                ),
            )
        }
    }
}
