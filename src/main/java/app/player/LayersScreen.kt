/*
 * Shows a grid's header line: the feed's top-users title, read from the Success state's data,
 * which must be FeedContent or the cast fails, resolved to text and padded inside the grid's
 * width.
 */
package app.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.FeedContent
import app.resources.resolve
import app.result.Success

/**
 * Grid header content by kind. Kind 11 is the feed's top-users title.
 */
class LayersScreen(
    private val kind: Int,
    private val state: Success,
) {
    @Composable
    fun Content() {
        Text(
            text = (state.data as FeedContent).userTitle.resolve(),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
