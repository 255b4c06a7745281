package wallpaper2

import kotlinx.coroutines.flow.MutableStateFlow
import layers.LayerKey

/**
 * The home-feed lists loaded so far, one flow per layer key.
 */
class WallpaperCache {
    val containerFlows: MutableMap<LayerKey, MutableStateFlow<List<Any>>> = mutableMapOf()
}
