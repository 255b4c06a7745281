package app.user

import app.batch.BatchLoader
import app.login2.WallpaperCallback
import app.user.model.UserModel
import flow.Flows
import flow.WritableFlow
import flow.WritableFlowImpl

class UserListCache(val storage: WallpaperCallback) {
    val flowsByKey = HashMap<Any, WritableFlow>()

    fun putUsers(sourceId: Any, users: List<UserModel>) {
        storage.saveUsers(users)

        // Update the existing flow instead of creating a new one
        val stateFlow = flowsByKey.getOrPut(sourceId) { Flows.stateOf(emptyList<Any>()) } as WritableFlowImpl
        // Appends ids to the current list without deduplicating, e.g. [1, 2] plus users 2 and 3
        // gives [1, 2, 2, 3].
        stateFlow.updateState(null, (stateFlow.value as Collection<Any?>) + users.map { it.userId })
    }

    /**
     * getOrPut registers an empty flow for an unknown source, so observing before putUsers still
     * works.
     */
    fun observeUsers(sourceId: Any) =
        Flows.switchLatest(flowsByKey.getOrPut(sourceId) { Flows.stateOf(emptyList<Any>()) }, BatchLoader(4, this, null))

    /**
     * An unknown source is registered as empty and counts 0.
     */
    fun countUsers(sourceId: Any): Int =
        ((flowsByKey.getOrPut(sourceId) { Flows.stateOf(emptyList<Any>()) } as WritableFlowImpl).value as List<*>).size
}
