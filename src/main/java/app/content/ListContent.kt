package app.content

import wallpaper.LoadState

/**
 * Items of a list screen with the load state of their source.
 */
data class ListContent<T>(
    val items: List<T>,
    val status: LoadState,
)
