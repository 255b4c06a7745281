/*
 * Placement step for the button row: it takes buttons that were already measured and positions
 * them. The fitsInRow flag chooses between one row and a vertical stack aligned to the right edge.
 */
package app.buttonlayout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

// Puts the buttons in one row aligned to the end when they fit, otherwise stacks them.
class ButtonRowLayout(
    private val fitsInRow: Boolean,
    private val lastButton: Placeable,
    private val layoutWidth: Int,
    private val leadingButton: Placeable?,
    private val middleButton: Placeable?
): (PlacementScope) -> Unit {
    override fun invoke(scope: PlacementScope) {
        with(scope) {
            if (fitsInRow) {
                // In the row, the last button sits flush with the right edge, while the leading
                // button sits at the left edge.
                lastButton.place(layoutWidth - lastButton.width, 0)
                if (leadingButton != null) {
                    leadingButton.place(0, 0)
                }
                if (middleButton != null) {
                    // The middle button sits just left of the last one; for example, width 300,
                    // last 80 and middle 100 give x = 120.
                    middleButton.place(layoutWidth - lastButton.width - middleButton.width, 0)
                }
            } else {
                lastButton.place(layoutWidth - lastButton.width, 0)
                // Stacked order is last on top, then middle, then leading, each placed below the
                // heights stacked so far.
                var yOffset2 = lastButton.height
                if (middleButton != null) {
                    middleButton.place(layoutWidth - middleButton.width, yOffset2)
                    yOffset2 += middleButton.height
                }
                if (leadingButton != null) {
                    leadingButton.place(layoutWidth - leadingButton.width, yOffset2)
                }
            }
        }
    }
}
