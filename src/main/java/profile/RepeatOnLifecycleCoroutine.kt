/*
 * Collects the profile view model's uiState inside a call to k with the lifecycle owner, handing
 * each state to a StateCollector built from source, callback and navigator.
 */
package profile

import androidx.lifecycle.k
import androidx.lifecycle.v_2
import app.animation.ToastController
import callbacks.EventCallback
import collectors.StateCollector
import s3.E_2

class RepeatOnLifecycleCoroutine(
    private val lifecycleOwner: v_2, private val viewModel: ProfileViewModel,
    private val source: E_2,
    private val callback: EventCallback, private val navigator: ToastController) {
    suspend fun run() {
        k(lifecycleOwner) {
            viewModel.uiState.collect(StateCollector(source, callback, navigator, 6))
        }
    }
}
