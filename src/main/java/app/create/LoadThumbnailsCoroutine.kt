/*
 * Renders the given timeline items at the canvas size, stores any result in the layer store and
 * launches a follow-up action chosen by whether rendering returned anything.
 */
package app.create

import android.util.Size
import app.resources.ListUtils
import app.timeline.TimelineItem

internal class LoadThumbnailsCoroutine(
	private val viewModel: CreateViewModel,
	private val list: ArrayList<TimelineItem>,
	private val check: LayerContent,
) {

	suspend fun run() {
		val historyManager = viewModel.historyManager
		// The canvas size is packed as width in the high and height in the low 32 bits.
		val canvasSize = viewModel.canvasSize
		// Example: width 1080 and height 1920 pack to (1080 shl 32) or 1920; shr 32 recovers 1080
		// and the mask recovers 1920.
		val size = Size((canvasSize shr 32).toInt(), (canvasSize and 0xffffffffL).toInt())
		val result = historyManager.render(list, size, false)
		viewModel.updateState(LayerListUpdater(check, 3))

		if (result != null) {
			val layers = ListUtils.listOf(result)
			viewModel.layerStore.addAll(layers)

			viewModel.launchAction(LayerCoroutine(result, null))
		} else {
			viewModel.launchAction(ProgressCoroutine(1, null))
		}
	}
}
