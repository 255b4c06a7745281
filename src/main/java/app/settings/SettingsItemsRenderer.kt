/*
 * Draws one settings row by its position. With kind 0, data is a SettingsSection, and each item
 * becomes a quick row or a switch row. With any other kind, data is a State of ListUiState, and
 * each entry becomes a SettingsItemRow.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.components.QuickSettingItem
import app.components.SwitchSettingItem
import app.list.ListUiState
import app.rows.SettingsItemRow
import app.toggle.SwitchSettingModel

class SettingsItemsRenderer(private val kind: Int, private val data: Any) {
    @Composable
    fun renderItem(index: Int) {
        if (kind == 0) renderSection(index) else renderEntry(index)
    }

    @Composable
    private fun renderSection(index: Int) {
        // The index must lie within the section's items, or the lookup throws. Row positions shift
        // when SettingsViewModel leaves out the personalised-ads row.
        when (val it = (data as SettingsSection).items[index]) {
            is NormalSettingsItem -> {
                val subtitle = it.subtitle
                val value = it.value
                // A value is formatted into the subtitle; without one the subtitle is shown as is.
                val formatted = if (value == null) null else subtitle?.format(arrayOf<Any>(value))
                // If the subtitle is null, the row shows no subtitle even when a value exists. The
                // app version row has both, so the version is formatted into its subtitle.
                QuickSettingItem(
                    it.label,
                    null,
                    formatted ?: subtitle?.format(emptyArray()),
                    it.badge,
                    !it.hasValue,
                    it.action,
                )
            }

            is SwitchSettingsItem -> SwitchSettingItem(
                SwitchSettingModel(it.label, it.enabled, it.subtitle, false),
                null,
                false,
                it.onChange,
            )
        }
    }

    @Composable
    private fun renderEntry(index: Int) {
        // Reading value inside a composable makes this row recompose whenever the State changes.
        @Suppress("UNCHECKED_CAST")
        val it = (data as State<ListUiState>).value.entries[index]
        SettingsItemRow(
            it.label,
            it.subtitle,
            Modifier,
            it.kind,
            it.action,
        )
    }
}
