/*
 * Wraps an upstream Boolean flow so that each upstream value is replaced, at collection time, by a
 * gated value sent to the downstream collector, one value per upstream emission.
 */
package app.api.repo

import app.util.RemoteConfig
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdsInPreviewFlow(
                       private val upstream: Flow<Boolean>,
                       private val adSetting: AdSettings) : Flow<Boolean> {
   // Emits true only when the upstream value and the remote inner screen ads flag are both set
   @InternalCoroutinesApi
   override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // The remote flag is read again on every upstream true, so a changed flag shows on
                // the next emission; a false upstream value skips the lookup.
                collector.emit(
                    if (value)
                        RemoteConfig.mRemoteConfig.getValueAsBoolean("inner_screen_ads")
                    else
                        false
                )
            }
        })
    }
}
