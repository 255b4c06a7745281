/*
 * Draws one settings row in Compose. The row itself is the click target, and its content runs left
 * to right as an optional leading icon, a weighted text column and an optional trailing arrow.
 * Each nullable parameter only drops its element, and label and badge are formatted with an empty
 * argument array before display.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.resources.Text

/**
 * A tappable settings row: optional icon, the label with an optional badge, the subtitle below,
 * and an arrow at the end when showArrow is set. Written from its caller,
 * app/settings/SettingsItemsRenderer.
 */
@Composable
fun QuickSettingItem(
    label: Text,
    icon: ImageVector?,
    subtitle: String?,
    badge: Text?,
    showArrow: Boolean,
    onClick: () -> Unit,
) {
    // clickable sits before padding, so the touch area and ripple also cover the vertical padding.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // Both icons pass a null contentDescription, so accessibility services skip them and
            // read only the texts.
            Icon(icon, contentDescription = null, Modifier.padding(end = 16.dp))
        }
        // weight(1f) gives this column whatever width the icon and arrow leave, which keeps the
        // arrow at the end edge however short the label is.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(label.format(emptyArray()), style = MaterialTheme.typography.bodyLarge)
                if (badge != null) {
                    Badge(Modifier.padding(start = 8.dp)) { Text(badge.format(emptyArray())) }
                }
            }
            if (subtitle != null) {
                Text(subtitle, style = MaterialTheme.typography.bodyMedium)
            }
        }
        if (showArrow) {
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
