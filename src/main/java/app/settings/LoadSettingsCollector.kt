package app.settings

class LoadSettingsCollector(
    private val owner: SettingsViewModel
) {
    /**
     * Suspends until the wrapped flow completes or the caller is cancelled.
     */
    suspend operator fun invoke() {
        Id.Q_2.i(owner.analytics.repository.settingsFlow).collect(
            ThumbContent(owner, 0)
        )
    }
}
