package app.wallpaper

import app.create.Upload
import app.wallpaper.model.WallpaperLocal
import mvi.MviEffect
import mvi.UiEvent
import mvi.UiState

/**
 * The post screen's route arguments: the saved project's key and the key it was edited from.
 */
typealias WallpaperKeys = Upload

/**
 * The post screen: the name and tags typed, the wallpaper being posted, the two apply buttons'
 * progress, and whether the name is long enough.
 */
data class UploadState(
    val fileName: String,
    val tags: List<String>,
    val content: WallpaperPick,
    val applyProgress: ProgressState,
    val applyLockProgress: ProgressState,
    val isEnabled: Boolean = false,
) : UiState

/** What the post screen shows: nothing yet, or the picked wallpaper. */
sealed class WallpaperPick

object ContentPlaceholder : WallpaperPick()

data class PickedWallpaper(val wallpaper: WallpaperLocal) : WallpaperPick()

/** An apply button's state. */
data class ProgressState(val icon: Int, val isLoading: Boolean)

val LOADING = ProgressState(3, true)

val FINISHED = ProgressState(3, false)

/** The post screen's events. */
sealed class ItemSelectedEvent : UiEvent {
    object BackPressed : ItemSelectedEvent()
    object ApplyClicked : ItemSelectedEvent()
    object ApplyLockClicked : ItemSelectedEvent()
}

/** The post screen's effects. */
sealed class ViewEffect : MviEffect {
    object ShowSaveDialog : ViewEffect()
    object ApplyFinished : ViewEffect()
    object ApplyFailed : ViewEffect()
    object ApplyLockFinished : ViewEffect()
    object ApplyLockFailed : ViewEffect()
}
