/*
 * Calls DedupFirst and GroupsFilterFirst directly as suspend functions on an Items value. It then
 * checks the keys and stored values of the created list, leaving the downloaded list untouched.
 */
package app.batch

import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.WallpaperModel
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The saved-wallpaper store's edits: adding keeps the stored item per key, removing drops the key. */
class SavedWallpaperEditsTest {

    private fun wallpaper(key: String, likes: Int): KeyedItem = WallpaperModel(
        name = key, key = key, layerInfo = emptyList(), thumbContent = NoThumbContent,
        uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0, likes = likes, comments = 0,
        isLiked = false, user = UserModel("", "u", "u", 0, 0, 0, 0, false)
    )

    /**
     * Each edit object is invoked as a suspend function that takes the current Items and returns
     * the new Items.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun edit(edit: Any, items: Items) = (edit as suspend (Any?) -> Any?)(items) as Items

    @Test
    fun addKeepsStoredItemPerKeyAndRemoveDropsTheKey() = runBlocking {
        val saved = Items(downloadedWallpapers = listOf(wallpaper("d", 1)), createdWallpapers = listOf(wallpaper("a", 1), wallpaper("b", 1)))

        // Key b is already stored with 1 like. The incoming b with 9 likes is dropped, c is
        // appended, and the order becomes a, b, c.
        val added = edit(DedupFirst(listOf(wallpaper("b", 9), wallpaper("c", 1)), null), saved)
        assertEquals(listOf("a", "b", "c"), added.createdWallpapers.map { it.key })
        assertEquals(1, (added.createdWallpapers[1] as WallpaperModel).likes)
        assertEquals(saved.downloadedWallpapers, added.downloadedWallpapers)

        // The removed item has 0 likes while the stored a has 1, yet a still goes, so removal does
        // not require the whole item to be equal.
        val removed = edit(GroupsFilterFirst(wallpaper("a", 0), null), added)
        assertEquals(listOf("b", "c"), removed.createdWallpapers.map { it.key })
    }
}
