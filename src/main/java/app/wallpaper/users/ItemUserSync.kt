/*
 * Flips the liked flag of one wallpaper in a list. It reads the current user state once, then
 * sends the new list to the caller before the likes syncer stores the change, and sends a list
 * with the old flag if storing fails.
 */
package app.wallpaper.users

import app.likes2.LikesSyncer
import app.login2.LoggedIn
import app.login2.UserRepository
import app.wallpaper.model.KeyedItem
import app.wallpaper.model.WallpaperModel
import kotlinx.coroutines.flow.first

class ItemUserSync(
    val context: UserRepository,
    val itemRepository: LikesSyncer
) {
    suspend fun updateUsers(
        item: KeyedItem,
        items: List<KeyedItem>,
        onNotLoggedIn: () -> Unit,
        onUpdated: (List<KeyedItem>) -> Unit
    ) {
        // first() suspends until the user state emits once, then stops listening, so later login
        // changes do not affect this call.
        val session = context.userState.first()
        // Items that are not WallpaperModel return here with neither callback called.
        if (item !is WallpaperModel) return
        if (session !is LoggedIn) {
            onNotLoggedIn()
            return
        }
        // The new value is taken from the passed item, so a stale item (for example isLiked false
        // when the list already shows true) sends true again rather than toggling the list's
        // state.
        val oldValue = item.isLiked
        val newValue = !oldValue
        // Show the new state at once and restore the old one if the repository reports failure
        val updatedList = items.map {
            if (it.key == item.key && it is WallpaperModel) {
                it.copy(isLiked = newValue)
            } else {
                it
            }
        }
        onUpdated(updatedList)
        val success = itemRepository.setLiked(item.key, newValue)
        if (!success) {
            // The rollback is rebuilt from the original items, not from updatedList, so every
            // entry with the key gets oldValue back.
            val rollbackList = items.map {
                if (it.key == item.key && it is WallpaperModel) {
                    it.copy(isLiked = oldValue)
                } else {
                    it
                }
            }
            onUpdated(rollbackList)
        }
    }
}
