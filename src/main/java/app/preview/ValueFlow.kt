package app.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the second value of every pair of the source flow
class ValueFlow<out V : Any?>(private val source: Flow<Pair<*, V>>) : Flow<V> {

    override suspend fun collect(collector: FlowCollector<V>) {
        // Keys are dropped; values, nulls included, pass on in source order.
        source.collect { pair -> collector.emit(pair.second) }
    }
}
