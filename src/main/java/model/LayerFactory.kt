package model

import app.create.DepthImage
import app.create.Effect
import app.create.Image
import app.create.TimelineItem
import app.wallpaper.model.ThumbContentNetwork
import layer.model.LayerModel

/**
 * Turns a picked layer into the editor's layer for slot index.
 */
object LayerFactory {

    // The depth slider's middle: progress 50 maps to 0.05 + 0.5 * 0.85.
    private const val DEFAULT_DEPTH = 0.475f

    fun create(index: Int, layer: LayerModel): TimelineItem = when (layer) {
        is layer.model.DepthImage -> DepthImage(layer.content, layer.depthContent, DEFAULT_DEPTH)
        is layer.model.Effect -> Effect(layer.content, ThumbContentNetwork(layer.thumbnail))
        // New image layers start unfrozen, as the editor's options for them assume.
        is layer.model.Image -> Image(layer.content)
    }
}
