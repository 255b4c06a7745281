package app.cache

import java.nio.file.Files
import java.nio.file.Path

/**
 * The layer download cache DownloadState holds (app/di KoinDefinition builds DownloadState with
 * it); written from its callers (DownloadState's layer loaders): [fetch] hands out the file kept
 * under [directory] for a key, filling it through the given loader when it is not there yet.
 */
class AppCache(private val directory: Path) {

    // The file for [key]; null when it is missing and the loader did not fill it.
    suspend fun fetch(key: String, load: suspend (LayerItem) -> Boolean): LayerItem? {
        val name = key.substringAfterLast('/').ifEmpty { "item" }
        val item = LayerItem(directory.resolve(Integer.toHexString(key.hashCode())).resolve(name))
        if (Files.exists(item.localPath())) return item
        Files.createDirectories(item.localPath().parent)
        try {
            if (load(item)) return item
        } catch (e: Throwable) {
            Files.deleteIfExists(item.localPath())
            throw e
        }
        Files.deleteIfExists(item.localPath())
        return null
    }
}
