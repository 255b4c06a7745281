/*
 * Lazy list row showing a large loading indicator, centred in a full-width box padded by the
 * theme's large spacing.
 */
package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import loading.LoadingIndicator
import theme.ThemeLocals.LocalSpacing

/**
 * Typed as a LazyItemScope extension, so it can be passed straight as the content of a
 * LazyListScope item.
 */
internal val LoadingItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalSpacing.current.large),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(size = IndicatorSize.LARGE)
    }
}
