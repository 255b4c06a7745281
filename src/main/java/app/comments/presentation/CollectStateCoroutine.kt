/*
 * Feeds each new current page of the pager into a FreezeItem collector built from the view model
 * and the holder.
 */
package app.comments.presentation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.player.FreezeItem

suspend fun collectStateCoroutine(pagerState: PagerState, viewModel: WallpaperDetailsViewModel, holder: MutableIntState) {
    // snapshotFlow emits only when currentPage differs from the last emitted value.
    val targetL = snapshotFlow { pagerState.currentPage }
    targetL.collect(FreezeItem(viewModel, 7, holder))
}
