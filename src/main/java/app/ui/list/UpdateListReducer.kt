package app.ui.list

import app.comments2.CommentsState
import app.result.Success

/**
 * The comments screen's state with its loaded list replaced (written from its caller,
 * app/comments2/LazyListBuilder kind 1): the list shows the given comments under the footer of the
 * state it was built from.
 */
class UpdateListReducer(
    private val state: Success,
    private val list: List<*>,
    private val kind: Int,
) : (CommentsState) -> CommentsState {
    override fun invoke(current: CommentsState): CommentsState = current.copy(content = state.withData(list))
}
