package wallpaper3

/**
 * Asks for the next page of the signed-in user's favourites (written from its caller,
 * WallpaperViewModel.loadInitialPage); the offset is the count already shown, or 0 before the
 * first page.
 */
class LoadInitialPageJob(private val viewModel: WallpaperViewModel) {
    suspend operator fun invoke() {
        viewModel.repository.fetchPage(viewModel.loadAccount(), (viewModel.getCurrentPage()?.data as List<*>?)?.size ?: 0)
    }
}
