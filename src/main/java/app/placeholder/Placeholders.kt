package app.placeholder

import androidx.compose.ui.unit.Dp
import app.layout.Layout2

/*
 * Layouts and sizes of the loading placeholders (written from their caller, the profile's
 * WallpaperScreens.showLoading; ColumnItem is app.motion's).
 */

/** The shimmer of a placeholder list: a small card's band sweeps once every [shimmerMillis]. */
enum class CardSize(val shimmerMillis: Int) {
    SMALL(1200),
}

/** Placeholder items laid out two to a row, [horizontalSpacing] and [verticalSpacing] apart. */
data class GridItem(
    val horizontalSpacing: Dp,
    val verticalSpacing: Dp,
    val item: Function6<*, *, *, *, *, *, *>
) : Layout2()
