/*
 * Draws the grid's loading footer: a full-width, padded box with a large loading indicator centred
 * in it. LazyGridContent emits it as the item keyed LOADING while the page footer is in the
 * loading state.
 */
package wallpaper3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import loading.LoadingIndicator
import theme.AppTheme

// Full-width grid item with a large centered image view.
object WallpaperItemContent {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.large),
            contentAlignment = Alignment.Center,
        ) {
            LoadingIndicator(size = IndicatorSize.LARGE)
        }
    }
}
