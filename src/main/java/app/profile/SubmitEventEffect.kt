/*
 * Passes the liked wallpaper and the currently loaded items to the data source's update. It is
 * built only for LikeClick events, so the cast holds, and it skips the update while content isn't
 * loaded.
 */
package app.profile

import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.CoroutineScope

class SubmitEventEffect(
    private val viewModel: ProfileViewModel,
    private val event: ProfileEvent
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val current = viewModel.currentContent() ?: return
        val wallpaper = (event as LikeClick).wallpaper
        val items = current.data as List<KeyedItem>

        viewModel.dataSource.updateUsers(wallpaper, items, {}, {})
    }
}
