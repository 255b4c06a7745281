/*
 * Dispatches LoadPageSuspend for pro users, super users, or buyers of the effect, and
 * NavigateSuspend for everyone else.
 */
package app.player

import layer.model.Effect

class UserStatusCheck(
    private val pair: PlaybackStartEvent,
    private val viewModel: EditorViewModel,
) {
    suspend fun check() {
        val status = viewModel.userStatus
        // The conditions short-circuit, so the AuthState and Effect casts run only for users who
        // are neither pro nor super.
        if (status.isProUser ||
            status.isSuperUser ||
            ((pair as AuthState).item as Effect).key in status.effectsBought
        ) {
            viewModel.dispatch(LoadPageSuspend(pair, null))
        } else {
            viewModel.dispatch(NavigateSuspend(pair, null))
        }
    }
}
