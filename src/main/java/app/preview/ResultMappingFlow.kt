/*
 * Turns a stream of upload results into booleans: true for UploadResult.Success and false for any
 * other result. Each collect wraps the downstream collector in MappingCollector.
 */
package app.preview

import app.upload.WallpaperUploader.UploadResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMappingFlow(private val upstream: Flow<Pair<Any?, UploadResult>>, private val owner: ResultState) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MappingCollector(collector))
    }

    private inner class MappingCollector(private val collector: FlowCollector<Boolean>): FlowCollector<Pair<Any?, UploadResult>>{
        override suspend fun emit(value: Pair<Any?, UploadResult>) {
            val mappedValue = if(value.second == UploadResult.Success) {
                // Switches off the owner's overlay before emitting true, so downstream collectors
                // already see it cleared when they receive the success.
                owner.viewModel.overlayEnabled.value = false
                true
            }
            else {
                false
            }
            collector.emit(mappedValue)
        }
    }
}
