/*
 * Item content for a LazyListScope.item slot. LazyListBuilder adds it as the footer item when the
 * loaded state's footer is FeedError.LOADING.
 */
package app.comments2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import loading.LoadingIndicator
import theme.AppTheme

// List footer shown while the next page of comments is loading.
internal val CommentsListItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(AppTheme.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        // A large indicator, centred in a full-width padded box.
        LoadingIndicator(size = IndicatorSize.LARGE)
    }
}
