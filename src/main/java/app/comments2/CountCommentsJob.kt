package app.comments2

import app.comment.CommentRepository.Key.Comments
import app.comments.model.CommentModel
import app.comments.model.DataSource

class CountCommentsJob(private val viewModel: CommentsViewModel) {
    /**
     * Only non-LOCAL comments count: 5 loaded with 2 LOCAL saves 3, and no loaded data saves 0.
     */
    suspend fun run() {

        // Get most recent remote count
        val data = viewModel.loadedState?.data as List<CommentModel>?
        val totalCount = data?.filter { it.type != DataSource.LOCAL }?.size ?: 0

        // Save in data layer
        viewModel.repository.loadComments(Comments(viewModel.threadId), totalCount)
    }
}
