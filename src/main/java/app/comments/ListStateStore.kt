package app.comments

import app.comment.CommentRepository.Key.Comments
import app.comment.SharedStateHolder
import app.comments.model.CommentModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class ListStateStore(val keySets: SharedStateHolder) {
    val itemsByKey = HashMap<Any, MutableStateFlow<List<Any?>>>()

    fun addItems(key: Comments, items: List<CommentModel>) {
        // Appends without removing duplicates, so adding the same items twice lists them twice.
        keySets.stateFlow.value = keySets.stateFlow.value + items
        // Per-key list of item ids, created empty on first use.
        val flow = itemsByKey.getOrPut(key) { MutableStateFlow(emptyList()) }
        flow.value = flow.value + items.map { it.id }
    }

    /**
     * Removes every occurrence of each given id. Ids not in the list are ignored, and an unknown
     * key gets an empty entry.
     */
    fun removeItems(key: Comments, items: List<Any?>) {
        val flow = itemsByKey.getOrPut(key) { MutableStateFlow(emptyList()) }
        flow.value = flow.value - items
    }

    /**
     * The stored comments with the given ids, in the order of the ids, following later changes.
     */
    fun observe(ids: List<Any?>): Flow<List<CommentModel>> =
        keySets.stateFlow.map { comments -> ids.mapNotNull { id -> comments.firstOrNull { it.id == id } } }

}
