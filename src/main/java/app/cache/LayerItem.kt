package app.cache

import java.nio.file.Path

/**
 * A file AppCache hands out for one key (the layer loaders' `app.cache.LayerItem`), written from its
 * callers: they download into [localPath] and keep that path as the layer's local content.
 */
class LayerItem(private val path: Path) {
    fun localPath(): Path = path
}
