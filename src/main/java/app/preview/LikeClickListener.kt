/*
 * Toggles the like on the preview's wallpaper when the user is signed in. It updates the model in
 * place, posts the action to the server, caches the container as SERVER, broadcasts it and
 * republishes it to observers. When signed out it only emits ClosePopupEvent.
 */
package app.preview

import android.view.View
import app.model.ActionModel
import app.repo.wallpaper.QuerySource
import app.util.BroadcastSender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LikeClickListener(private val fragment: PreviewFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.run {
            viewModel.let { viewModel ->
                viewModel.wallpaperContainer.value?.let { container ->
                    container.data?.let { data ->
                        if (viewModel.userRepository.isSignedIn()) {
                            viewModel.events.value = UiEvent.NavigateBackEvent
                            data.isLiked = !data.isLiked
                            // The count follows the new flag: isLiked false with likeCount 10
                            // becomes true and 11, and a second click gives false and 10.
                            data.likeCount = if (data.isLiked) data.likeCount + 1 else data.likeCount - 1
                            GlobalScope.launch {
                                // The request is not awaited, so the flag and count stay toggled
                                // locally even if it fails.
                                viewModel.actionsRepo.api.postAction(ActionModel(data.key,1, data.isLiked))
                            }
                            viewModel.wallpaperRepository.cacheWallpaper(container, QuerySource.SERVER)
                            BroadcastSender.sendFavoriteBroadcast(-1, container,false)
                            // The same mutated object is assigned again so that LiveData observers
                            // are notified and redraw the new flag and count.
                            viewModel.wallpaperContainer.value = container
                        } else {
                            viewModel.events.value = UiEvent.ClosePopupEvent
                        }
                    }
                }
            }
        }
    }
}
