package app.ui3

import app.wallpaper.model.KeyedItem
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.ThumbContent
import app.wallpaper.model.WallpaperLocal
import app.wallpaper.model.WallpaperModel
import app.wallpaper.model.WallpaperModelHome

/**
 * The same wallpaper with new layers and thumbnail, as the saved-wallpaper store writes them after
 * an edit. Written from its callers: app.batch.WallpaperRepository passes the edited wallpaper's
 * layerInfo then its thumbContent, UpdateWallpaperItems names them originalThumb and
 * originalLayerThumb.
 */
fun KeyedItem.updateLayerThumb(originalThumb: List<LayerInfo>, originalLayerThumb: ThumbContent): KeyedItem =
    when (this) {
        is WallpaperModel -> copy(layerInfo = originalThumb, thumbContent = originalLayerThumb)
        is WallpaperModelHome -> copy(layerInfo = originalThumb, thumbContent = originalLayerThumb)
        is WallpaperLocal -> copy(layerInfo = originalThumb, thumbContent = originalLayerThumb)
    }
