/*
 * Composable content for the grid's loading footer. It is a box that fills the item's space,
 * padded by the theme's large spacing, with a large loading indicator centred inside.
 * wallpaperGridContent passes it directly as the LOADING item's content.
 */
package app.ui.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import loading.LoadingIndicator
import theme.AppTheme

// Footer item shown while the next page is loading.
internal val WallpaperItemContent: @Composable LazyStaggeredGridItemScope.() -> Unit = {
    Box(
        Modifier.fillMaxSize().padding(AppTheme.spacing.large),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(size = IndicatorSize.LARGE)
    }
}
