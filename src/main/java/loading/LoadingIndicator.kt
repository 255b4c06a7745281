package loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import indicator.IndicatorSize
import theme.AppTheme

/**
 * The spinner the lists show while their next page loads (written from its callers, the lists'
 * loading footers: feed, profile, posts grid, favourites, follows).
 */
@Composable
fun LoadingIndicator(size: IndicatorSize) {
    CircularProgressIndicator(
        modifier = Modifier.size(size.diameter),
        color = AppTheme.colors.primary
    )
}
