package app.player

import androidx.compose.runtime.MutableIntState
import app.comments.presentation.WallpaperDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the details pager's current page (kind 7, the one its caller, collectStateCoroutine,
 * uses): the page becomes the settled one and is selected in the view model. Written from its
 * caller.
 */
class FreezeItem(
    private val viewModel: WallpaperDetailsViewModel,
    private val kind: Int,
    private val holder: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        holder.intValue = value
        viewModel.onPageSelected(value)
    }
}
