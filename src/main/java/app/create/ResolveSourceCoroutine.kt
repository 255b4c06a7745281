package app.create

import app.wallpaper.model.WallpaperLocal
import layer.model.LayerModel

internal class ResolveSourceCoroutine(
	private val source: LayerModel,
	private val viewModel: CreateViewModel,
	private val content: LayerContent,
) {

	suspend fun run() {
		var layer = source

		// Local wallpapers have to be fetched before they can be applied.
		if (layer.getContent() is WallpaperLocal) {
			// This suspends until the download finishes. If it throws, the state is never updated.
			layer = viewModel.downloader.download(layer)
		}

		// Any content other than a local wallpaper reaches the updater unchanged.
		viewModel.updateState(
			SourceStateUpdater(layer, viewModel, content),
		)
	}
}
