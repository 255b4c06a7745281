package app.settings

import app.resources.Text

/**
 * A settings row with a switch; onChange gets the new checked state.
 */
data class SwitchSettingsItem(
    @get:JvmName("key") val key: SettingKey,
    val enabled: Boolean,
    val label: Text,
    val subtitle: Text,
    val onChange: (Boolean) -> Unit,
) : SettingsItem() {
    override fun getKey(): SettingKey = key
}
