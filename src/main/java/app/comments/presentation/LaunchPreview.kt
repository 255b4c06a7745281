package app.comments.presentation

import mvi.MviEffect

/**
 * Effect asking the screen to open the live-wallpaper preview of the wallpaper at path; written
 * from FilePathCoroutine and ErrorPathCoroutine, which yield it.
 */
data class LaunchPreview(val path: String) : MviEffect
