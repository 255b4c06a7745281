/*
 * Checks the shared wallpaper set held by WallpaperRepository2. A second update with the same key
 * replaces the first item. A paging source built from a key list returns items in that list's
 * order and skips unknown keys. The users of the stored wallpapers end up in the WallpaperCallback
 * handed to the repository.
 */
package app.wallpaper2

import app.login2.WallpaperCallback
import app.user.model.UserModel
import app.wallpaper.model.NoThumbContent
import app.wallpaper.model.WallpaperModel
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The shared wallpaper set: an update replaces the item with the same key, lists follow the keys. */
class WallpaperRepository2Test {

    /**
     * A wallpaper with no layers or thumbnail, identified by key and owned by a user whose id and
     * name are both userId.
     */
    private fun wallpaper(key: String, likes: Int, userId: String) = WallpaperModel(
        name = key, key = key, layerInfo = emptyList(), thumbContent = NoThumbContent,
        uploadDateTime = LocalDateTime.of(2024, 1, 1, 0, 0), downloads = 0, likes = likes, comments = 0,
        isLiked = false, user = UserModel("", userId, userId, 0, 0, 0, 0, false)
    )

    @Test
    fun updateReplacesByKeyAndPagingSourceFollowsKeyOrder() = runBlocking {
        val users = WallpaperCallback()
        val repository = WallpaperRepository2(users)
        repository.updateWallpapers(listOf(wallpaper("a", 1, "u1"), wallpaper("b", 1, "u2")))
        // Same key "a" with 5 likes, which replaces the earlier "a" that had 1.
        repository.updateWallpapers(listOf(wallpaper("a", 5, "u1")))

        // "missing" was never stored, so the page holds only "b" then "a", in the requested order.
        val page = repository.createPagingSource(listOf("b", "a", "missing")).first()
        assertEquals(listOf("b", "a"), page.map { it.key })
        assertEquals(5, (page[1] as WallpaperModel).likes)
        // Compared as a set, so neither order nor duplicates among the collected users are
        // checked.
        assertEquals(setOf("u1", "u2"), users.state.value.map { it.userId }.toSet())
    }
}
