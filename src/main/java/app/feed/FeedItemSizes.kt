package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator
import theme.AppTheme

/** Size of a top-users row cell and of its show-more button. */
internal val itemSize = 64.dp

/**
 * Full-width grid footer that centres the large indicator while the next page loads.
 */
internal val loadingItemContent: @Composable LazyGridItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.large),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
