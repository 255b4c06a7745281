/*
 * Builds a DepthImage update from a PlaybackStartPair's two uris, using the media repository's
 * checkBitmap to decide which uri is the depth map.
 */
package app.player

import layer.model.DepthImage
import app.wallpaper.model.External

class ResolveUriPair(
    private val pair: PlaybackStartEvent,
    private val viewModel: EditorViewModel,
) {
    suspend fun resolve(): ItemUpdateEvent {
        val context = viewModel.mediaRepository
        val uris = (pair as PlaybackStartPair).uris
        // Index of the uri used as depth; the other one becomes the image.
        val position =
            when {
                // uris[1] is tested first and wins if both pass, and 1 is also the fallback when
                // neither passes. Example: [1] fails and [0] passes gives position 0, so the image
                // is uris[1] and the depth is uris[0].
                context.checkBitmap(uris[1]) -> 1
                context.checkBitmap(uris[0]) -> 0
                else -> 1
            }
        // The key always comes from uris[0], whichever uri became the depth.
        return ItemUpdateEvent(
            DepthImage(
                content =
                    External(
                        uris[1 - position],
                    ),
                depthContent =
                    External(
                        uris[position],
                    ),
                key = uris.first().toString(),
                isBack = viewModel.isBack,
            ),
        )
    }
}
