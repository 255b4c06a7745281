package app.pager

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Swipes between the given pages (written from its caller, WallpaperGrid).
 */
@Composable
fun WallpaperPager(
    pages: List<@Composable () -> Unit>,
    modifier: Modifier?,
    state: PagerState
) {
    HorizontalPager(state = state, modifier = modifier ?: Modifier) { page ->
        pages[page]()
    }
}
