package app.comments.presentation

import app.feature.list.UserSearchState
import app.result.RemoteStateEmpty
import mvi.UiState

/**
 * Written from its call in app/feature/list ListViewModel (kind 24, an emptied search text): the
 * state change that leaves the user search with no results.
 */
class ActionLambda(private val kind: Int) : (UiState) -> UiState {
    override fun invoke(state: UiState): UiState = (state as UserSearchState).copy(content = RemoteStateEmpty)
}
