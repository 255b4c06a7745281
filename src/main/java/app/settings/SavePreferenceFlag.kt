package app.settings

class SavePreferenceFlag(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        // The settings store's DataStore, as SavePreferenceFlagAlt uses; only the flag written differs.
        owner.navigator.setNotifications(enabled)
    }
}
