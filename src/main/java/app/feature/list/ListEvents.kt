package app.feature.list

import app.navigation2.Route
import app.result.FeedStateBase
import app.user.model.UserModel
import mvi.MviEffect
import mvi.UiEvent
import mvi.UiState

/*
 * Written from the callers in app/feature/list (ListViewModel), app/create (MultiCaseLambda 2,
 * StateLambda 17) and app/ui/list (StateReducer.userStateReducer): the user search screen's state,
 * events and effects.
 */

/** The user search screen: the query it was opened with and the list content. */
data class UserSearchState(
    val query: String,
    val content: FeedStateBase,
) : UiState

/** Base of the events the user search screen sends to ListViewModel. */
abstract class ProgressEvent : UiEvent

/** The follow button of a row's user was tapped. */
data class FollowClick(val user: UserModel) : ProgressEvent()

/** The row at [index] became visible. */
data class ItemUpdateEvent(val index: Int) : ProgressEvent()

/** The list is loaded again from its start. */
object ToolbarEvent : ProgressEvent()

/** The back control was tapped. */
object RetryEvent : ProgressEvent()

/** A row's user was tapped. */
data class UserClick(val user: UserModel) : ProgressEvent()

/** The search text changed to [text]. */
data class SearchTextUpdated(val text: String) : ProgressEvent()

/** Base of the one-off effects ListViewModel sends to the screen. */
abstract class ListEffect : MviEffect

/** Effect asking the screen to navigate to [destination]. */
data class Navigate(val destination: Route) : ListEffect()

/** Effect asking the screen to go back. */
object NavigateBack : ListEffect()
