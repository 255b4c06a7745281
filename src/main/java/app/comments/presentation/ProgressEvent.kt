package app.comments.presentation

/**
 * Download-state reducer StateCollector sets; written from its callers. Kind 4 (the selected
 * wallpaper is among the saved ones) marks it downloaded; kind 3 (its download failed) and kind 5
 * (not among the saved ones) mark it not downloaded.
 */
class ProgressEvent(
    private val kind: Int,
) : (WallpaperDetailsState) -> WallpaperDetailsState {
    override fun invoke(state: WallpaperDetailsState): WallpaperDetailsState =
        when (kind) {
            4 -> state.copy(downloadState = DownloadedState.INSTANCE)
            else -> state.copy(downloadState = NotDownloadedState.INSTANCE)
        }
}
