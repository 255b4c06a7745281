package app.preview

import app.model.ActionModel
import app.repo.wallpaper.QuerySource
import app.util.BroadcastSender

/**
 * The favourite button's action. The old server's favourites are the wallpapers a user liked, so
 * it toggles the like of the page's wallpaper, as the like button does, and waits for the server;
 * for a signed-out user it posts what the like button posts then (ClosePopupEvent).
 * Written from its caller, FavoriteClickListener.
 */
suspend fun FavoriteAction(viewModel: PreviewFragmentViewModel) {
    val container = viewModel.wallpaperContainer.value ?: return
    val data = container.data ?: return
    if (!viewModel.userRepository.isSignedIn()) {
        viewModel.events.value = UiEvent.ClosePopupEvent
        return
    }
    data.isLiked = !data.isLiked
    data.likeCount = if (data.isLiked) data.likeCount + 1 else data.likeCount - 1
    viewModel.wallpaperRepository.cacheWallpaper(container, QuerySource.SERVER)
    BroadcastSender.sendFavoriteBroadcast(-1, container, data.isLiked)
    viewModel.wallpaperContainer.value = container
    viewModel.actionsRepo.api.postAction(ActionModel(data.key, 1, data.isLiked))
}
