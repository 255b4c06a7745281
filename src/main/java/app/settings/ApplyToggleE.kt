/*
 * Passes the toggle straight to scheduleAutoChange, without writing to the repository.
 */
package app.settings

class ApplyToggleE(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        owner.analytics.scheduleAutoChange(enabled)
    }
}
