package app.ui3

import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.ThumbContent

/** The wallpaper with new layer info and thumb, as its batch and repository callers name it. */
fun KeyedItem.updateLayerThumb(originalThumb: List<LayerInfo>, originalLayerThumb: ThumbContent): KeyedItem =
    UiHelpers.withThumb(this, originalThumb, originalLayerThumb)
