package app.profile

import app.user.model.UserModel
import app.wallpaper2.PostsKey
import app.result.Success
import kotlinx.coroutines.flow.map
import paging.toContent
import paging.toError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class InitialLoadEffect(
    private val viewModel: ProfileViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        var user: UserModel? = null

        // A failed user lookup is only logged. The user stays null, and posts are still observed
        // below.
        try {
            val contentApi = viewModel.contentApi
            val contentFit = listOf(viewModel.userId)
            val key = contentApi.state.map { users ->
                contentFit.mapNotNull { id -> users.find { it.userId == id } }
            }
            user = key.first().firstOrNull()
        } catch (error: Exception) {
            viewModel.errorReporter.logError(error)
        }

        // Collect suspends while the flow runs, so each new posts value republishes state with the
        // same user (the one in state once there is one, as a follow from the header updates it).
        viewModel.pageLoader.observe(PostsKey(viewModel.userId))
            .collect { posts -> viewModel.setState { ProfileState(it.user ?: user, if (posts.items.isEmpty()) posts.meta.toContent() else Success(posts.items, posts.meta.toError())) } }
    }
}
