package app.comments2

import app.comment.CommentRepository.Key.Comments
import app.comments.model.CommentModel
import app.content.ListContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import wallpaper.LoadState

class ResetStateJob(private val viewModel: CommentsViewModel) {
    /**
     * Collects state flows, which never complete, so this never returns normally.
     */
    suspend fun run() {

        // Get pipeline
        val repository = viewModel.repository
        // The flows for this key are created on first use, starting empty and IDLE.
        val key = Comments(viewModel.threadId)
        // Each new item list for the key replaces the previous cache observation, and hidden items
        // are filtered out.
        val cache = repository.cache

        // Combine the cached data with the load state to create content
        cache.itemsByKey
            .getOrPut(key) { MutableStateFlow(emptyList()) }
            .flatMapLatest { comments -> cache.observe(comments) }
            .combine(
                repository.stateByKey
                    .getOrPut(key) { MutableStateFlow(LoadState.IDLE) },
            ) { listing, status ->
                ListContent(
                    items = listing.filter(CommentModel::isVisible),
                    status = status,
                )
            }
            .collect { content -> viewModel.updateContent(content) }
    }
}
