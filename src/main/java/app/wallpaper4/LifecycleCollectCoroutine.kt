package app.wallpaper4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import app.animation.ToastController
import app.create.EventCollector
import s3.E_2

class LifecycleCollectCoroutine(
    val lifecycleOwner: LifecycleOwner,
    val owner: WallpaperViewModel,
    val navigator: E_2,
    val callback: ToastController,
) {
    suspend fun run() {
        // Collection pauses below STARTED and is cancelled once the lifecycle is destroyed.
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
