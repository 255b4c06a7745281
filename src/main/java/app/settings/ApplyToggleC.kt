/*
 * Writes a toggle into the stored WallpaperSettings by handing the repository's updateData an
 * EmptyStateReducer built from the flag.
 */
package app.settings

import app.feed.state.WallpaperSettings
import app.feed.state.EmptyStateReducer

class ApplyToggleC(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        owner.analytics.repository.updateData(EmptyStateReducer(enabled, null) as suspend (WallpaperSettings) -> WallpaperSettings)
    }
}
