/*
 * Filters a stream of upload results so that only pairs for one wallpaper model reach the
 * collector. Each collect subscribes to the upstream again and forwards matching values in order.
 */
package app.preview

import app.upload.WallpaperUploader.UploadResult
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModelFilterFlow2(val upstream: Flow<Pair<LWPModel, UploadResult>>, val model: LWPModel) : Flow<Pair<LWPModel, UploadResult>>{
    override suspend fun collect(collector: FlowCollector<Pair<LWPModel, UploadResult>>) {
        upstream.collect(object: FlowCollector<Pair<LWPModel, UploadResult>>{
            override suspend fun emit(value: Pair<LWPModel, UploadResult>) {
                // Uses equals, not identity, so a different instance equal to model still passes.
                // Values for any other model are dropped.
                if (value.first != model) { return }
                collector.emit(value)
            }
        })
    }
}
