package app.wallpaper4

import mvi.UiEvent

/*
 * Written from their callers, WallpaperViewModel and ContentLambda: the in-app preview's events,
 * the click handlers that send them, and the effect that opens the system's live-wallpaper chooser.
 */

/** Base of the events the in-app preview sends to WallpaperViewModel. */
sealed class WallpaperEvent : UiEvent

/** The app bar's action icon: open the wallpaper settings. */
object Orientation : WallpaperEvent()

/** The app bar's navigation icon: close the preview. */
object Deselect : WallpaperEvent()

/** The set button: make the previewed wallpaper the shown one and open the chooser. */
object Refresh : WallpaperEvent()

/** Open the system's live-wallpaper chooser on the app's wallpaper service. */
object SetWallpaper : Event()

/**
 * Click handlers of the preview's buttons: 0 the app bar's action icon, 1 its navigation icon, and
 * any other id the set button.
 */
class PreviewClickHandler(
    val owner: WallpaperViewModel,
    val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> owner.onEvent(Orientation)
            1 -> owner.onEvent(Deselect)
            else -> owner.onEvent(Refresh)
        }
    }
}
