/*
 * Groups a UiUtils variant, a start delay in milliseconds and an Orientation.
 */
package app.motion

import app.ui.util.UiUtils

data class VariantProps(
    val variant: UiUtils,
    val delayMillis: Int,
    val orientation: Orientation
) {
    override fun toString(): String = "Props(variant=$variant, delayMillis=$delayMillis, orientation=$orientation)"
}
