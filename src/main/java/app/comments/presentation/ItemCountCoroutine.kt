/*
 * Asks the repository for a page of the view model's key, passing how many items are already
 * loaded.
 */
package app.comments.presentation

import kotlinx.coroutines.CoroutineScope

class ItemCountCoroutine(
    private val viewModel: WallpaperDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Missing content or null data counts as 0.
        val count = (viewModel.getContent()?.data as List<*>?)?.size ?: 0
        viewModel.wallpaperRepository.fetchPage(viewModel.key, count)
    }
}
