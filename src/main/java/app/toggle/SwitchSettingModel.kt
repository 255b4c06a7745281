package app.toggle

import app.resources.Text

/**
 * A switch row's content (written from its caller, app/settings/SettingsItemsRenderer): label,
 * checked state, subtitle, and whether the switch is locked.
 */
data class SwitchSettingModel(
    val label: Text,
    val checked: Boolean,
    val subtitle: Text,
    val locked: Boolean,
)
