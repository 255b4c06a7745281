/*
 * Holds display data for a selectable item with a composable content slot; toString prints the
 * fields under the name Props.
 */
package app.ui.props2

import androidx.compose.runtime.Composable
import app.resources.Text

data class ItemProps(
    val id: String,
    val label: Text,
    val disabled: Boolean,
    val selected: Boolean,
    val content: @Composable () -> Unit,
) {
    override fun toString(): String =
        "Props(id=$id, label=$label, disabled=$disabled, selected=$selected, content=$content)"
}
