/*
 * Sends a like click to the pager. It passes the clicked comment, the loaded comment list,
 * setLoadState as a callback and a LazyListBuilder built on the previous state. Nothing happens
 * when no loaded state exists.
 */
package app.comments2

import app.comments.model.CommentModel

class SyncCommentsJob(
    private val viewModel: CommentsViewModel,
    private val action: CommentAction,
) {
    suspend fun run() {

        // Unpack state
        val previousState = viewModel.getLoadedState() ?: return

        // Unpack action
        val data = (action as LikeClick).comment

        // Submit for sync
        viewModel.pager.updateUsers(
            comment = data,
            users = previousState.data as List<CommentModel>,
            buttonCallback = viewModel::setLoadState,
            lazyListBuilder = LazyListBuilder(viewModel, previousState),
        )
    }
}
