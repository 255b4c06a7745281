/*
 * Collects the view model's event channel, passing each event to an EventCollector set to kind 0,
 * which expects EditorEvent values.
 */
package app.create

import androidx.navigation.NavController
import app.animation.ToastController

internal class CollectEventsCoroutine(
	private val viewModel: CreateViewModel,
	private val navigator: NavController,
	private val messageQueue: ToastController,
) {

	suspend fun run() {
		viewModel.eventChannel.collect(
			EventCollector(navigator, messageQueue, 0),
		)
	}
}
