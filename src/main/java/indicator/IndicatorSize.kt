package indicator

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of a LoadingIndicator (written from its callers, the lists' loading footers: feed,
 * profile, posts grid, favourites, follows).
 */
enum class IndicatorSize(val diameter: Dp) {
    LARGE(48.dp)
}
