/*
 * Adapts one class into several flow transforms, each receiving a collector and an upstream value.
 * Depending on caseIndex, it emits all pages from the cache's repository, emits the result of a
 * wrapped one- or two-argument suspend function, or collects a state flow into an
 * OrderedItemsCollector. Cases 0, 3 and 4 need a receiver of the matching type passed through the
 * primary constructor.
 */
package app.batch

import app.comments.ListStateStore
import app.user.UserListCache
import app.wallpaper2.OrderedItemsCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Flow transform shared by several operators; [caseIndex] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class BatchLoader(
    private val caseIndex: Int,
    private val receiver: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    constructor(transform: suspend (Any?) -> Any?) : this(1, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(2, transform)

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (caseIndex) {
            0 -> {
                // The value must be a list of strings; the unchecked cast lets other element types
                // fail only later.
                val keys = value as List<*>
                collector.emitAll((receiver as LoaderCache).source.createPagingSource(keys as List<String>))
            }
            1 -> {
                collector.emit((receiver as suspend (Any?) -> Any?).invoke(value))
            }
            2 -> {
                val args = value as Array<Any?>
                // The array must hold at least two elements; only the first two are passed.
                collector.emit((receiver as suspend (Any?, Any?) -> Any?).invoke(args[0], args[1]))
            }
            3 -> {
                val keys = value as List<*>
                (receiver as ListStateStore).keySets.stateFlow.collect(OrderedItemsCollector(collector, keys as List<String>, 1))
            }
            else -> {
                // Any caseIndex other than 0 through 3 lands here.
                val ids = value as List<*>
                (receiver as UserListCache).storage.state.collect(OrderedItemsCollector(collector, ids as List<String>, 2))
            }
        }
    }
}
