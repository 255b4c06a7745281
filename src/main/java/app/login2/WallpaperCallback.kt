package app.login2

import app.user.model.UserModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-memory store of the users that came with loaded wallpapers, written from its callers
 * (WallpaperRepository2.updateUsers, built with no arguments by app/di KoinDefinition 9). Kept like
 * WallpaperRepository2's wallpaper set: one entry per userId, the newest wins.
 */
class WallpaperCallback {

    val state = MutableStateFlow<Set<UserModel>>(emptySet())

    fun updateUsers(users: List<UserModel>) {
        val updateIds = users.map { it.userId }.toSet()
        state.value = state.value.filter { it.userId !in updateIds }.toSet() + users.distinctBy { it.userId }
    }
}
