package Fb

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of the collected flow on to the downstream collector (written from its caller,
 * app.navigation.ObserveSettingsJob, which collects the settings flag through it with kind 5).
 */
class MappedCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
