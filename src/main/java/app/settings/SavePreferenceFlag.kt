package app.settings

import app.settings2.SavePreferenceFlagAction
import app.settings2.SettingsStore

class SavePreferenceFlag(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        // Uses delegates[0], as SavePreferenceFlagAlt does; only the action written differs.
        owner.prefs.dataStoreProperty.getValue(owner.prefs.context, SettingsStore.delegates[0])
            .runSuspendBlock(SavePreferenceFlagAction(enabled))
    }
}
