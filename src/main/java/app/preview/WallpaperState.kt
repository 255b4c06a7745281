package app.preview

import androidx.compose.runtime.MutableState

/**
 * A wallpaper screen's state that can wait for its slider to come to rest (written from its one
 * caller, MultiCaseLambda 4, which runs the wait in the screen's scope).
 */
interface WallpaperState {
    suspend fun awaitSliderEnd(sliderState: MutableState<*>)
}
