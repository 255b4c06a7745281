/*
 * Holds an item's id, label, optional subLabel, disabled and selected flags; toString prints them
 * as Props.
 */
package app.ui.props2

import app.resources.Text

data class ItemPropsWithSubLabel constructor(
    val id: String,
    val label: Text,
    val subLabel: Text?,
    val disabled: Boolean,
    val selected: Boolean,
) {
    override fun toString(): String =
        "Props(id=$id, label=$label, subLabel=$subLabel, disabled=$disabled, selected=$selected)"
}
