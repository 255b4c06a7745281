/*
 * Converts the current layer content's main layers into TimelineItems and starts rendering them,
 * but only for a logged-in session.
 */
package app.create

import androidx.lifecycle.viewModelScope
import app.login2.LoggedIn
import app.timeline.TimelineItem
import app.timeline.TimelineMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ObserveStateCoroutine(
	private val viewModel: CreateViewModel,
) {

	suspend fun run() {
		val loginState = viewModel.sessionStore.state.first()

		if (loginState !is LoggedIn) {
			viewModel.launchAction(ShowEmptyCoroutine(1, null))
			return
		}

		val currentState = viewModel.uiState.value.content
		// Any content other than LayerContent ends the call with no state change.
		val currentLayer = currentState as? LayerContent ?: return

		val payloads = currentLayer.mainLayers.mapTo(ArrayList<TimelineItem>()) { item ->
			TimelineMapper.toTimelineItem(item)
		}

		viewModel.updateState(LayerListUpdater(currentLayer, 4))

		// Launched in viewModelScope, rendering runs on its own and run returns without waiting
		// for it.
		viewModel.viewModelScope.launch {
			LoadThumbnailsWithFlagCoroutine(viewModel, payloads, currentLayer).run()
		}
	}
}
