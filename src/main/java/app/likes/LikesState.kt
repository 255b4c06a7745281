package app.likes

import app.result.FeedStateBase
import mvi.UiState

/** Written from LikesViewModel's callers: the list of users who liked the wallpaper. */
data class LikesState(val content: FeedStateBase) : UiState
