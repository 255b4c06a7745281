/*
 * Bundles a Layout2, an item count and a DelayInterval into one value.
 */
package app.motion

import app.layout.Layout2

data class LayoutProps(
    val layout: Layout2,
    val items: Int,
    val delayInterval: DelayInterval
) {
    override fun toString(): String = "Props(layout=$layout, items=$items, delayInterval=$delayInterval)"
}
