/*
 * Turns each set it receives into a list that follows orderedKeys, and passes that list to the
 * wrapped collector. type picks the field that is matched against the keys: 0 uses KeyedItem.key,
 * 1 uses CommentModel.id and any other value uses UserModel.userId.
 */
package app.wallpaper2

import app.comments.model.CommentModel
import app.user.model.UserModel
import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.flow.FlowCollector

class OrderedItemsCollector(
    private val collector: FlowCollector<List<*>>,
    val orderedKeys: List<String>,
    val type: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (type) {
            0 -> {
                // Keys with no matching item are skipped, and a repeated key repeats its item; for
                // orderedKeys [b, a, c] and items a and b, the result is [b, a].
                value as Set<KeyedItem>
                collector.emit(
                    value.associateBy { it.key }.let { source ->
                        orderedKeys.mapNotNull { key -> source[key] }
                    })
            }
            1 -> {
                value as Set<CommentModel>
                collector.emit(
                    value.associateBy { it.id }.let { source ->
                        orderedKeys.mapNotNull { key -> source[key] }
                    })
            }
            else -> {
                value as Set<UserModel>
                collector.emit(
                    value.associateBy { it.userId }.let { source ->
                        orderedKeys.mapNotNull { key -> source[key] }
                    })
            }
        }

    }
}
