/*
 * Merges the navigator's settings flow with the ads repository state into pairs and hands each new
 * pair to a StateUpdater built with the owner and 1.
 */
package app.settings

import app.settings2.SettingsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class CombineSettingsCollector(
    private val owner: SettingsViewModel
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // combine emits nothing until both flows have produced a value, then emits again whenever
        // either changes, pairing the latest of each.
        combine(
            owner.navigator.settingsFlow() as kotlinx.coroutines.flow.Flow<SettingsState>,
            owner.adsRepository.state,
            ToggleSuspendLambda(3, null) as suspend (SettingsState, Boolean) -> Pair<SettingsState, Boolean>
        ).distinctUntilChanged().collect(
            StateUpdater(owner, 1) as FlowCollector<Pair<SettingsState, Boolean>>
        )
    }
}
