/*
 * Forwards every WallpaperType event emitted by the editor view model's uiTypes flow to the feed
 * view model's onEvent. Each call also passes the navigation controller, resources, the display
 * toast callback and the listener. Collection runs inside the lifecycle owner's k block.
 */
package app.player

import app.animation.ToastController
import androidx.lifecycle.k
import androidx.lifecycle.v_2
import s3.E_2
import E.C_2
import f.h_2

/**
 * Runs the UI event collector within [lifecycleOwner]'s lifecycle.
 */
class LifecycleCollector(
    private val lifecycleOwner: v_2,
    private val viewModel: EditorViewModel,
    private val navController: E_2,
    private val feedViewModel: C_2,
    private val resources: h_2,
    private val listener: ToastController,
) {
    suspend fun collect() {
        lifecycleOwner.k {
            // Collection is sequential: each onEvent call finishes before the next event is taken.
            viewModel.uiTypes.collect { event: WallpaperType ->
                feedViewModel.onEvent(
                    event = event,
                    hostController = navController,
                    resources = resources,
                    onToast = ::display,
                    listener = listener,
                )
            }
        }
    }
}
