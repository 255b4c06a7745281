/*
 * Turns a PlaybackStartPair into an update event carrying a single external Image.
 */
package app.player

import layer.model.Image
import app.wallpaper.model.External

/**
 * Resolves a single-image PlaybackStartPair into an [ItemUpdateEvent]
 * with an [Image] content.
 */
class ResolveSingleUri(
    private val pair: PlaybackStartEvent,
    private val viewModel: EditorViewModel,
) {
    suspend fun resolve(): ItemUpdateEvent {
        // Throws ClassCastException if the event is not a PlaybackStartPair, and first() throws if
        // uris is empty.
        val single = (pair as PlaybackStartPair).uris
        // The first uri is both the image source and, as a string, its key.
        return ItemUpdateEvent(
            Image(
                content =
                    External(
                        single.first(),
                    ),
                key = single.first().toString(),
                isBack = viewModel.isBack,
            ),
        )
    }
}
