package app.follows

import mvi.MviEffect
import mvi.UiEvent

/*
 * Written from the callers in app/follows (FollowsViewModel, CollectEventsJob, FollowUserJob,
 * FollowClickEvent, UserClickEvent, NavigateEvent): the screen's events and its actions.
 */

/** Base of the events the followers/followings screen sends to FollowsViewModel. */
abstract class ItemSelectedEvent : UiEvent

/** The last visible row changed to [index]. */
data class LoadMoreEvent(val index: Int) : ItemSelectedEvent()

/** A row's user changed elsewhere, so the count is sent again. */
object ItemUpdateEvent : ItemSelectedEvent()

/** The back control was tapped. */
object BackEvent : ItemSelectedEvent()

/** Base of the one-off actions FollowsViewModel sends to the screen. */
abstract class FollowsAction : MviEffect

/** Action asking the screen to go back. */
object NavigateBackEvent : FollowsAction()
