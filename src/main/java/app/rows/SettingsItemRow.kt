package app.rows

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.Text

/**
 * A plain tappable row of a list: label and optional subtitle. kind is the entry's kind
 * (app.list.ListUiState.Entry). Written from its caller, app/settings/SettingsItemsRenderer kind 1.
 */
@Composable
fun SettingsItemRow(
    label: Text,
    subtitle: Text?,
    modifier: Modifier,
    kind: Int,
    onClick: () -> Unit,
) {
    Column(modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(label.format(emptyArray()), style = MaterialTheme.typography.bodyLarge)
        if (subtitle != null) {
            Text(subtitle.format(emptyArray()), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
