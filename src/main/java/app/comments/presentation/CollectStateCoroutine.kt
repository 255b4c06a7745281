package app.comments.presentation

import androidx.compose.runtime.snapshotFlow
import app.player.FreezeItem

suspend fun collectStateCoroutine(pagerState: H.e_2, viewModel: WallpaperActions, holder: W.a0_2) {
    // Emits the current page whenever it changes and skips repeated equal values.
    val targetL = snapshotFlow { pagerState.currentPage }
    targetL.collect(FreezeItem(viewModel, 7, holder))
}
