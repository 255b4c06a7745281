/*
 * One class serves as two lambdas, chosen by idx. The constructors set 0 for building the list's
 * items and 1 for applying an updated comment list. For a new list, it hands the list and the
 * state to UpdateListReducer and applies the result through setState.
 */
package app.comments2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.comments.model.CommentModel
import app.result.FeedError as FeedFooter
import app.result.Success
import app.ui.list.ItemKeyProvider
import app.ui.list.ListItemRenderer
import app.ui.list.UpdateListReducer
import wallpaper3.ContentType as ImageRoute
import wallpaper3.LayersScreen as RetryItem

class LazyListBuilder private constructor(
    private val idx: Int,
    private val viewModel: CommentsViewModel,
    private val state: Success
) : (Any?) -> Unit {

    // Replaces the loaded comments with an updated list.
    constructor(viewModel: CommentsViewModel, state: Success) : this(1, viewModel, state)

    // Builds the comment items and the list footer.
    constructor(state: Success, viewModel: CommentsViewModel) : this(0, viewModel, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any idx other than 0 takes the update path. p1 must be the type that its path expects.
        if (idx != 0) {
            val list = p1 as List<CommentModel>
            val updateListReducer0 = UpdateListReducer(state, list, 2)
            viewModel.setState(updateListReducer0)
        } else {
            val lazyListScope = p1 as LazyListScope
            // Adds one item per loaded comment, with keys from ItemKeyProvider and the DATA
            // content type.
            lazyListScope.items(
                count = (state.data as List<*>).size,
                key = ItemKeyProvider(state, 1),
                contentType = { ImageRoute.DATA }
            ) { index ->
                ListItemRenderer(state, 1, viewModel)(this, index, currentComposer, 0)
            }
            // A null footer adds nothing. Each of the other footers adds one item under a fixed
            // key, so the list holds at most one footer.
            when (state.footer) {
                null -> {
                }
                FeedFooter.LOADING -> {
                    val id = ImageRoute.LOADING
                    lazyListScope.item(
                        key = id,
                        contentType = id,
                        content = CommentsListItemContent
                    )
                }
                FeedFooter.ERROR -> {
                    val id1 = ImageRoute.RETRY
                    lazyListScope.item(
                        key = id1,
                        contentType = id1
                    ) {
                        // Retry sends RetryClickEvent, which makes the view model call
                        // loadComments again.
                        RetryItem(onRetry = { viewModel.onEvent(RetryClickEvent.INSTANCE) })
                    }
                }
            }
        }
    }
}
