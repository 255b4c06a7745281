package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import shimmer.rememberShimmerState
import theme.ThemeLocals.LocalSpacing

/**
 * The feed while its first page loads: the placeholders of FeedRowsContent under one shimmer, a
 * title line (kind 0) over the two columns of wallpaper cards (kind 3) the loaded grid shows.
 */
@Composable
fun FeedLoadingContent() {
    val shimmer = rememberShimmerState()
    Column(
        modifier = Modifier.fillMaxSize().padding(LocalSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.large),
    ) {
        FeedPlaceholderContent(null, 0, 0, shimmer)
        Row(horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.large)) {
            for (column in 0..1) {
                Box(Modifier.weight(1f)) { FeedPlaceholderContent(null, 3, column + 1, shimmer) }
            }
        }
    }
}
