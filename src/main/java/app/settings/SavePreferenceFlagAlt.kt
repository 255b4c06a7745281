package app.settings

import app.settings2.SavePreferenceFlagAltAction
import app.settings2.SettingsStore

class SavePreferenceFlagAlt(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        // Same store lookup as SavePreferenceFlag; only the action written differs.
        owner.prefs.dataStoreProperty.getValue(owner.prefs.context, SettingsStore.delegates[0])
            .runSuspendBlock(SavePreferenceFlagAltAction(enabled))
    }
}
