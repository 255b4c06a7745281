/*
 * Builds feed content in one of two ways, chosen by kind. With kind 0 it takes a list and puts its
 * wallpapers into the view model's state. With any other kind it adds the feed's grid items to a
 * LazyGridScope. WallpaperViewModel passes a kind 0 builder to the like use case as its onUpdated
 * callback. Every branch reads its data from the Success state captured when the builder was made,
 * not from the view model's current state.
 */
package app.feed

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.player.LayersScreen
import app.result.FeedError
import app.result.Success
import app.ui.grid.ItemSpec
import app.ui.list.ItemContentProvider
import app.ui.list.ItemKeyProvider
import app.wallpaper.model.WallpaperModel

class FeedContentBuilder(
    private val feedState: Success,
    private val viewModel: WallpaperViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val successState = feedState
                // With kind 0 the argument must be a List, and any other type throws
                // ClassCastException.
                val contentParam = arg as List<*>
                val feedContent = successState.data as FeedContent
                // Elements that are not WallpaperModel are dropped silently, so a list of three
                // with one other object gives two wallpapers.
                val updatedWallpapers = contentParam.filterIsInstance<WallpaperModel>()
                val newContent = feedContent.copy(wallpapers = updatedWallpapers)
                // The new content starts from the captured snapshot, so only its wallpapers change
                // and the notification bubble is always cleared.
                viewModel.setState { it.copy(content = successState.withData(newContent), showNotificationBubble = false) }
            }
            else -> {
                val state = feedState
                // Every kind other than 0 expects a LazyGridScope.
                val gridScope = arg as LazyGridScope
                val feedContent = state.data as FeedContent

                // The users title and the users row are added together and only when there are
                // feed users; otherwise the grid starts with the wallpaper title.
                if (feedContent.feedUsers.isNotEmpty()) {
                    gridScope.item(
                        key = ItemOption.TOP_USERS_TITLE,
                        span = ItemSpec(13),
                        contentType = ItemOption.TOP_USERS_TITLE,
                    ) { LayersScreen(11, state).Content() }
                    gridScope.item(
                        key = ItemOption.TOP_USERS,
                        span = ItemSpec(14),
                        contentType = ItemOption.TOP_USERS,
                    ) { FeedSectionContent(state, viewModel, 0).Content() }
                }
                gridScope.item(
                    key = ItemOption.WALLPAPER_TITLE,
                    span = ItemSpec(15),
                    contentType = ItemOption.WALLPAPER_TITLE,
                ) { FeedSectionContent(state, viewModel, 1).Content() }
                // There is one grid cell per wallpaper, with its key and content looked up by
                // index.
                gridScope.items(
                    count = feedContent.wallpapers.size,
                    key = ItemKeyProvider(state, 8),
                    contentType = ItemSpec(9),
                ) { index -> ItemContentProvider(state, 8, viewModel).Content(index) }
                // A null footer adds nothing after the wallpapers, LOADING adds the shared loading
                // item, and ERROR adds a retry item drawn by ItemContentBuilder kind 0.
                when (state.footer) {
                    null -> {}
                    FeedError.LOADING -> {
                        gridScope.item(
                            key = ItemOption.LOADING,
                            span = ItemSpec(10),
                            contentType = ItemOption.LOADING,
                            content = loadingItemContent,
                        )
                    }
                    FeedError.ERROR -> {
                        gridScope.item(
                            key = ItemOption.RETRY,
                            span = ItemSpec(11),
                            contentType = ItemOption.RETRY,
                        ) { ItemContentBuilder(viewModel, 0).Content() }
                    }
                }
            }
        }
    }
}
