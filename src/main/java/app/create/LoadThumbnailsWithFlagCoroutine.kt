/*
 * Follows the same render-then-store flow as LoadThumbnailsCoroutine, but renders with the flag
 * true, then passes a result to LoadThumbnailsResult or, on null, launches ShowFailureCoroutine.
 */
package app.create

import android.util.Size
import app.resources.ListUtils
import app.timeline.TimelineItem

internal class LoadThumbnailsWithFlagCoroutine(
	private val viewModel: CreateViewModel,
	private val items: ArrayList<TimelineItem>,
	private val layer: LayerContent,
) {

	suspend fun run() {
		val historyManager = viewModel.historyManager
		// The canvas size is packed as width in the high and height in the low 32 bits.
		val canvasSize = viewModel.canvasSize
		val size = Size((canvasSize shr 32).toInt(), (canvasSize and 0xffffffffL).toInt())
		val result = historyManager.render(items, size, true)

		// This update runs before the null check, so the layer list state changes on success and
		// failure alike.
		viewModel.updateState(LayerListUpdater(layer, 5))

		if (result != null) {
			val payload = ListUtils.listOf(result)
			viewModel.layerStore.addAll(payload)

			viewModel.launchAction(
				LoadThumbnailsResult(result, viewModel, null),
			)
		} else {
			viewModel.launchAction(
				ShowFailureCoroutine(1, null),
			)
		}
	}
}
