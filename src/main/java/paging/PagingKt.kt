package paging

import app.result.FeedError
import app.result.FeedStateBase
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import wallpaper.LoadState

/**
 * Whole-screen content of a list that has no items yet.
 */
fun LoadState.toContent(): FeedStateBase = when (this) {
    LoadState.IDLE -> RemoteStateEmpty
    LoadState.LOADING -> RemoteStateLoading
    LoadState.FAILURE -> RemoteStateError
}

/**
 * Footer of a list that has items; null when no page is loading or failed.
 */
fun LoadState.toError(): FeedError? = when (this) {
    LoadState.IDLE -> null
    LoadState.LOADING -> FeedError.LOADING
    LoadState.FAILURE -> FeedError.ERROR
}
