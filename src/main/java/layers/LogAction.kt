package layers

import wallpaper.model.network.DepthImage
import wallpaper.model.network.FeedItem
import wallpaper.model.network.Image

const val A3DAND4D = 0
const val L3DAND4D = 1
const val A3D = 2
const val L3D = 3
const val A4D = 4
const val L4D = 5

/**
 * Layer filter of the home feed, where kind selects which layers are kept: 3D keeps image layers,
 * 4D depth-image layers, 3D and 4D both.
 */
class LogAction(private val kind: Int) : (FeedItem) -> Boolean {
    override fun invoke(layer: FeedItem): Boolean =
        when (kind) {
            A3D, L3D -> layer is Image
            A4D, L4D -> layer is DepthImage
            else -> layer is Image || layer is DepthImage
        }
}
