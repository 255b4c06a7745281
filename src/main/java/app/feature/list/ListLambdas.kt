package app.feature.list

import app.navigation2.LoginSheet
import app.navigation2.Profile
import app.result.Success
import app.user.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import paging.toContent
import paging.toError
import wallpaper.LoadState

/*
 * Written from their calls in ListViewModel: the collector, callbacks and effect blocks it hands to
 * the pager, LayerUserSync and its scope. [kind] is the number the calls pass.
 */

/** Puts each (users, load state) pair of the pager into the state, as userStateReducer does. */
class EditorEvent(
    private val viewModel: ListViewModel,
    private val kind: Int,
) : FlowCollector<Pair<List<UserModel>, LoadState>> {
    override suspend fun emit(value: Pair<List<UserModel>, LoadState>) {
        val (users, loadState) = value
        viewModel.setState { state ->
            state as UserSearchState
            if (users.isEmpty()) state.copy(content = loadState.toContent())
            else state.copy(content = Success(users, loadState.toError()))
        }
    }
}

/** Runs when nobody is signed in: the screen opens the login sheet. */
class ItemUpdateCallback(
    private val viewModel: ListViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEffect { Navigate(LoginSheet.INSTANCE) }
    }
}

/** Puts the users LayerUserSync updated into the shown content. */
class ResultsListBuilder(
    private val viewModel: ListViewModel,
    private val content: Success,
) : (List<UserModel>) -> Unit {
    override fun invoke(users: List<UserModel>) {
        viewModel.setState { (it as UserSearchState).copy(content = content.copy(data = users)) }
    }
}

/** Effect of the back control. */
class NetworkCompanion(private val kind: Int) : suspend () -> ListEffect {
    override suspend fun invoke(): ListEffect = NavigateBack
}

/** Effect of a tap on a user: that user's profile. */
class UserClickEffect(private val event: UserClick) : suspend () -> ListEffect {
    override suspend fun invoke(): ListEffect = Navigate(Profile(event.user.userId))
}

/** Loads the page of the current query that starts at [index]. */
class SelectIndexEffect(
    private val viewModel: ListViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pagerRepository.loadPage(viewModel.currentQuery, index)
    }
}
