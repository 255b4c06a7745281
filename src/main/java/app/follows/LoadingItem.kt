/*
 * Centers a large indicator in a full-width box padded with the theme's large spacing.
 * FollowsListContent adds this box when the success state's footer reports loading.
 */
package app.follows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import loading.LoadingIndicator
import theme.AppTheme

/**
 * Loading indicator row shown as the list footer.
 */
@Composable
fun LoadingItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.large),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator(size = IndicatorSize.LARGE)
    }
}
