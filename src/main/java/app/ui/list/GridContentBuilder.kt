/*
 * Acts as a list callback that replaces the view model's content with the given items, keeping the
 * footer of the original Success.
 */
package app.ui.list

import app.result.Success
import app.wallpaper.model.KeyedItem

internal class GridContentBuilder(
    private val contentState: Success,
    private val viewModel: WallpaperViewModel
): (List<KeyedItem>) -> Unit {
    override fun invoke(list: List<KeyedItem>) {
        viewModel.setState { ContentState(Success(list, contentState.footer)) }
    }
}
