/*
 * Event built from a SliderSheetResult's key and value, handled in SettingsViewModel.onEvent.
 */
package app.settings

data class SettingsSheetResult(val key: String, val value: Int) : UiEvent()
