package app.settings

import app.wallpaper.users.ChainedFlow

class CombineSettingsCollector(
    private val owner: SettingsViewModel
) {
    /**
     * Preferences and ads state reach one collector; this suspends until cancelled or complete.
     */
    suspend operator fun invoke() {
        Id.Q_2.i(
            ChainedFlow(
                owner.prefs.preferencesFlow,
                owner.adsRepository.state,
                SubscriptionPlan(3, null)
            )
        ).collect(
            ThumbContent(owner, 1)
        )
    }
}
