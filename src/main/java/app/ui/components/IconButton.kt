package app.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.resources.painter
import androidx.compose.material3.IconButton as MaterialIconButton

/**
 * A plain icon button of the design kit, drawing a resource icon.
 */
@Composable
fun IconButton(
    icon: app.resources.Icon,
    onClick: () -> Unit,
) {
    MaterialIconButton(onClick = onClick) {
        Icon(painter = icon.painter(), contentDescription = null)
    }
}
