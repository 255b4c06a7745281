/*
 * Builds the lazy list for loaded follows: one row per user, with keys and content types from the
 * providers, then an optional footer chosen by the success state's footer value. A loading footer
 * adds a spinner item and an error footer adds a retry item. Each footer uses its own list-item
 * constant as both key and content type.
 */
package app.follows

import androidx.compose.foundation.lazy.LazyListScope
import app.list.ContentTypeProvider
import app.result.FeedError as ContentCategory
import androidx.compose.runtime.currentComposer
import app.result.Success
import app.ui.list.ItemKeyProvider
import app.ui.list.ListItemRenderer

class FollowsListContent(
    private val data: Success,
    private val viewModel: FollowsViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = (data.data as List<*>).size,
            key = ItemKeyProvider(data, 6),
            contentType = ContentTypeProvider(13),
            itemContent = { index -> ListItemRenderer(data, 7, viewModel)(this, index, currentComposer, 0) },
        )

        // Footer based on current state

        when (data.footer) {
            // With no footer, the list ends at the last user row.
            null -> {}
            ContentCategory.LOADING -> scope.item(
                key = FollowsListItem.LOADING,
                contentType = FollowsListItem.LOADING,
            ) { LoadingItem() }
            ContentCategory.ERROR -> scope.item(
                key = FollowsListItem.RETRY,
                contentType = FollowsListItem.RETRY,
            ) { ErrorItem(viewModel) }
        }
    }
}
