package app.list

import app.resources.Text

/**
 * A list of plain rows (written from its caller, app/settings/SettingsItemsRenderer kind 1): each
 * entry's label, subtitle, kind and the action run on a tap.
 */
data class ListUiState(val entries: List<Entry>) {
    data class Entry(val label: Text, val subtitle: Text?, val kind: Int, val action: () -> Unit)
}
