/*
 * Writes a toggle into the stored WallpaperSettings by handing the repository's updateData an
 * ErrorStateReducer built from the flag.
 */
package app.settings

import app.feed.state.WallpaperSettings
import app.feed.state.ErrorStateReducer

class ApplyToggleA(
    private val owner: SettingsViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        owner.analytics.repository.updateData(ErrorStateReducer(enabled, null) as suspend (WallpaperSettings) -> WallpaperSettings)
    }
}
