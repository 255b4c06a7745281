package app.ui.util

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the loading indicator. No file declares it; written from its callers (the list and
 * profile loading items), which use LARGE.
 */
enum class IndicatorSize(val size: Dp) {
    LARGE(48.dp),
}

/**
 * The design kit's loading indicator: a circular progress indicator of the given size. No file
 * declares it; written from its callers (app/feed/LoadingItemContent, app/profile/ProfileContentItem,
 * app/ui/list/WallpaperItemContent).
 */
@Composable
fun LoadingIndicator(size: IndicatorSize) {
    CircularProgressIndicator(Modifier.size(size.size))
}
