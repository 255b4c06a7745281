/*
 * Draws one feed section from a Success whose data must be a FeedContent. The kind picks the
 * section: kind 0 draws the horizontal users row, and every other kind draws the title row.
 */
package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.resolve
import app.result.Success
import app.ui.components.IconButton
import resources.DrawableResources

/**
 * Feed sections by kind: kind 0 is the top-users row, any other kind the wallpapers title with
 * the sort button when the content shows it.
 */
class FeedSectionContent(
    private val state: Success,
    private val viewModel: WallpaperViewModel,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        val feedContent = state.data as FeedContent
        if (kind == 0) {
            // LazyRowBuilder builds the row's items and is handed showMoreUsersButton;
            // FeedStateReducer sets that flag only when enabled is set and there are at least 20
            // users.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = LazyRowBuilder(state, viewModel, feedContent.showMoreUsersButton),
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the title take the free width, which pushes the sort button to
                // the end.
                Text(
                    text = feedContent.wallpaperTitle.resolve(),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                // FeedStateReducer sets this only when enabled is false.
                if (feedContent.showSortButton) {
                    // Remembered per view model, so recomposition keeps the same ActionDispatcher
                    // of kind 3.
                    IconButton(
                        icon = DrawableResources.actionIcon,
                        onClick = remember(viewModel) { ActionDispatcher(viewModel, 3) },
                    )
                }
            }
        }
    }
}
