/*
 * Requests a posts page for the profile's user, passing the number of items already loaded, or 0
 * when content is not a Success.
 */
package app.profile

import app.wallpaper2.PostsKey
import kotlinx.coroutines.CoroutineScope

class ItemCountEffect(
    private val viewModel: ProfileViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val existing = viewModel.currentContent()
        val existingCount = (existing?.data as List<*>?)?.size ?: 0

        viewModel.pageLoader.fetchPage(
            PostsKey(viewModel.userId),
            existingCount
        )
    }
}
