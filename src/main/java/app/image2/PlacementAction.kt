/*
 * Places a measured child at the origin: kind 0 uses place, which ignores layout direction, and
 * any other kind uses placeRelative, which mirrors in right-to-left layouts.
 */
package app.image2

import androidx.compose.ui.layout.Placeable

class PlacementAction(val placeable: Placeable, val kind: Int) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        when (kind) {
            0 -> with(scope) { placeable.place(0, 0) }
            else -> with(scope) { placeable.placeRelative(0, 0) }
        }
    }

}
