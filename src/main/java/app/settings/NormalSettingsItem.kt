package app.settings

import app.resources.Text

/**
 * A tappable settings row: label, optional subtitle and value, and the action run on a tap.
 */
data class NormalSettingsItem(
    @get:JvmName("key") val key: SettingKey,
    val label: Text,
    val subtitle: Text? = null,
    val value: String? = null,
    val hasValue: Boolean = false,
    val action: () -> Unit,
    val badge: Text? = null,
) : SettingsItem() {
    override fun getKey(): SettingKey = key
}
