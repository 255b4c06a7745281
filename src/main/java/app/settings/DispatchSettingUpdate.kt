/*
 * Applies a slider sheet result to the stored settings, choosing the reducer by the result's key.
 */
package app.settings

import app.feed.state.WallpaperSettings
import app.feed.state.PageIndexStateReducer
import app.feed.state.PageSizeStateReducer

class DispatchSettingUpdate(
    private val item: UiEvent,
    private val owner: SettingsViewModel
) {
    suspend operator fun invoke() {
        // Throws ClassCastException if the event is not a SettingsSheetResult; after the cast,
        // item is smart-cast for the reads below.
        item as SettingsSheetResult
        // Any key other than these two falls through and changes nothing.
        when (item.key) {
            "SENSITIVITY" -> {
                owner.analytics.repository.updateData(
                    PageIndexStateReducer(item.value, null) as suspend (WallpaperSettings) -> WallpaperSettings
                )
            }

            "CHANGE_INTERVAL" -> {
                // hours to milliseconds; a queued auto-change is queued again at the new interval
                val settings = owner.analytics.repository.updateData(
                    PageSizeStateReducer(item.value * 3_600_000, null) as suspend (WallpaperSettings) -> WallpaperSettings
                )
                // updateData returns the settings just written, so this check sees the new
                // interval, for example 6 hours as 21,600,000 ms; with auto-change off nothing is
                // scheduled.
                if (settings.autoChange) owner.analytics.scheduleAutoChange(true)
            }
        }
    }
}
