/*
 * Keeps one StateFlow of user IDs per source key, while the user objects go to the shared storage.
 * Observers combine the two, remapping the IDs against storage.state whenever either side changes.
 */
package app.user

import app.login2.WallpaperCallback
import app.user.model.UserModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class UserListCache(val storage: WallpaperCallback) {
    val flowsByKey = HashMap<Any, MutableStateFlow<List<Any?>>>()

    fun putUsers(sourceId: Any, users: List<UserModel>) {
        storage.updateUsers(users)

        // Update the existing flow instead of creating a new one
        val stateFlow = flowsByKey.getOrPut(sourceId) { MutableStateFlow(emptyList()) }
        // New IDs are appended, not replaced: IDs [1] followed by users with IDs [2, 1] give [1,
        // 2, 1].
        stateFlow.value = (stateFlow.value as Collection<Any?>) + users.map { it.userId }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeUsers(sourceId: Any) =
        flowsByKey.getOrPut(sourceId) { MutableStateFlow(emptyList()) }.flatMapLatest { ids -> storage.state.map { users -> ids.mapNotNull { id -> users.find { it.userId == id } } } }

    /**
     * Calling this on an unknown key also creates an empty entry for it, and returns 0.
     */
    fun countUsers(sourceId: Any): Int =
        (flowsByKey.getOrPut(sourceId) { MutableStateFlow(emptyList()) }.value as List<*>).size
}
