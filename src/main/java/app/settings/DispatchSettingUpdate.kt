package app.settings

import app.feed.state.PageIndexStateReducer
import app.feed.state.PageSizeStateReducer

class DispatchSettingUpdate(
    private val item: UiEffect,
    private val owner: SettingsViewModel
) {
    suspend operator fun invoke() {
        // Any other UiEffect throws ClassCastException; after this, item is smart-cast.
        item as SettingsSheetResult
        // Unknown keys do nothing. Hours go back as milliseconds, so 2 becomes 7_200_000.
        when (item.key) {
            "SENSITIVITY" -> {
                owner.analytics.repository.reduce(
                    PageIndexStateReducer(item.value)
                )
            }

            "CHANGE_INTERVAL" -> {
                // hours to milliseconds
                owner.analytics.repository.reduce(
                    PageSizeStateReducer(item.value * 3_600_000)
                )
            }
        }
    }
}
