/*
 * Fills a horizontal lazy list with one item per feed user, each drawn by ItemsRenderer with the
 * expanded flag. A show-more button follows only when the feed content sets showMoreUsersButton.
 */
package app.feed

import androidx.compose.foundation.lazy.LazyListScope
import app.result.Success
import app.ui.grid.ItemSpec
import app.ui.list.ItemKeyProvider

class LazyRowBuilder(
    private val feedState: Success,
    private val viewModel: WallpaperViewModel,
    private val expanded: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // This throws ClassCastException if the captured Success does not hold FeedContent.
        val feedContent = feedState.data as FeedContent
        listScope.items(
            count = feedContent.feedUsers.size,
            key = ItemKeyProvider(feedState, 7),
            contentType = ItemSpec(12),
        ) { index ->
            ItemsRenderer(feedState, viewModel, expanded).Content(index)
        }
        if (feedContent.showMoreUsersButton) {
            listScope.item(
                key = ItemOption.SHOW_MORE,
                contentType = ItemOption.SHOW_MORE,
            ) { ItemContentBuilder(viewModel, 1).Content() }
        }
    }
}
