package app.create

import app.wallpaper.model.WallpaperLocal
import layer.model.LayerModel

internal class ResolveSourceAltCoroutine(
	private val source: LayerModel,
	private val viewModel: CreateViewModel,
) {

	suspend fun run() {
		var layer = source

		// Local wallpapers have to be fetched before they can be applied.
		if (layer.getContent() is WallpaperLocal) {
			// This suspends until the download finishes. If it throws, the state is never updated.
			layer = viewModel.downloader.download(layer)
		}

		// Any content other than a local wallpaper is passed through as given.
		viewModel.updateState(
			SourceAltStateUpdater(layer, viewModel),
		)
	}
}
