/*
 * UI state of the settings screen: its sections, in display order.
 */
package app.settings

import mvi.UiState

data class SettingsState(
    val sections: List<SettingsSection>
) : UiState
