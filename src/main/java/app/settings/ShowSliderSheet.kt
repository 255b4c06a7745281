package app.settings

/**
 * Opens the slider sheet for a row, with the value it had when the list was built (null when unset).
 */
data class ShowSliderSheet(val key: SettingKey, val value: Int?) : UiEffect()
