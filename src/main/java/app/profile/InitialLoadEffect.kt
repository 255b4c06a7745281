package app.profile

import app.layout2.CardIcon
import app.user.model.UserModel
import app.wallpaper2.PostsKey
import app.wallpaper2.WallpaperKey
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
            val contentFit = CardIcon.toList(viewModel.userId)
            val key = WallpaperKey(
                contentApi.userId,
                contentFit,
                1
            )
            user = key.first().firstOrNull()
        } catch (error: Exception) {
            viewModel.errorReporter.logError(error)
        }

        // Collect suspends while the flow runs, so each new posts value republishes state with the
        // same user.
        viewModel.pageLoader.observe(PostsKey(viewModel.userId))
            .collect { posts -> viewModel.setState { ProfileState(user, posts) } }
    }
}
