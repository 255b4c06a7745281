package app.preview

import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the pairs whose model equals the given one
class ModelFilterFlow(private val source: Flow<Pair<LWPModel, Int>>,
                      private val model: LWPModel?) : Flow<Pair<LWPModel, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<LWPModel, Int>>) {
        // A null model never matches, because pair models are non-null, so nothing passes then.
        source.collect { data ->
            if (data.first == model) {
                collector.emit(data)
            }
        }
    }
}
