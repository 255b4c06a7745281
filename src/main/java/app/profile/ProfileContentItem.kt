/*
 * Provides a full-width, padded grid item that shows a large centered loading indicator.
 */
package app.profile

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

object ProfileContentItem {
    /**
     * Typed as a LazyStaggeredGridItemScope extension lambda so it can be passed wherever grid
     * item content is expected.
     */
    val content: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.large),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator(size = IndicatorSize.LARGE)
        }
    }
}
