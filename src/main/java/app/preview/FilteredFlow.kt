/*
 * Collecting starts one collection of the upstream flow and forwards matching pairs in their
 * original order. Nothing is buffered, so a slow collector also holds up the upstream.
 */
package app.preview

import app.util.WallpaperDownloader.DownloadState
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the pairs of [upstream] whose model equals [model].
 */
class FilteredFlow(
    private val upstream: Flow<Pair<LWPModel, DownloadState>>,
    private val model: LWPModel
) : Flow<Pair<LWPModel, DownloadState>> {
    override suspend fun collect(collector: FlowCollector<Pair<LWPModel, DownloadState>>) {
        upstream.collect(object : FlowCollector<Pair<LWPModel, DownloadState>> {
            override suspend fun emit(value: Pair<LWPModel, DownloadState>) {
                // The match relies on how LWPModel defines equals.
                if (value.first == model) {
                    collector.emit(value)
                }
            }
        })
    }
}
