package app.settings

class SavePreferenceFlagAlt(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        // Same store as SavePreferenceFlag; only the flag written differs.
        owner.navigator.setDarkMode(enabled)
    }
}
