/*
 * Renders a settings row with a switch, and an optional divider below it, from a
 * SwitchSettingModel. The row owns the toggle and the Switch only displays model.checked.
 * model.locked disables both at once.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.toggle.SwitchSettingModel

/**
 * A settings row with a switch; a tap anywhere on the row hands the new checked state to
 * onChange. Written from its caller, app/settings/SettingsItemsRenderer.
 */
@Composable
fun SwitchSettingItem(
    model: SwitchSettingModel,
    icon: ImageVector?,
    showDivider: Boolean,
    onChange: (Boolean) -> Unit,
) {
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .toggleable(model.checked, enabled = !model.locked, role = Role.Switch, onValueChange = onChange)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(icon, contentDescription = null, Modifier.padding(end = 16.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(model.label.format(emptyArray()), style = MaterialTheme.typography.bodyLarge)
                Text(model.subtitle.format(emptyArray()), style = MaterialTheme.typography.bodyMedium)
            }
            // With onCheckedChange null the Switch has no click handling of its own, so a tap on
            // it reaches the row and onChange fires once.
            Switch(model.checked, onCheckedChange = null, enabled = !model.locked)
        }
        // The divider is outside the toggleable Row, so it takes no taps.
        if (showDivider) {
            HorizontalDivider()
        }
    }
}
