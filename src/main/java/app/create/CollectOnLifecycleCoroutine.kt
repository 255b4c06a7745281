/*
 * Runs event collection inside whenStarted, so it proceeds only while the lifecycle owner is at
 * least STARTED, pauses below that and is cancelled once the owner is destroyed.
 */
package app.create

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import app.animation.ToastController

internal class CollectOnLifecycleCoroutine(
	private val lifecycleOwner: LifecycleOwner,
	private val viewModel: CreateViewModel,
	private val navigator: NavController,
	private val messageQueue: ToastController,
) {

	suspend fun run() {
		lifecycleOwner.whenStarted {
			CollectEventsCoroutine(viewModel, navigator, messageQueue).run()
		}
	}
}
