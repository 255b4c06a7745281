package app.likes

import app.navigation2.Route
import app.user.model.UserModel

/*
 * Written from the callers in app/likes (ActionLauncher, ActionRunner, StateSuspend, ClearSuspend,
 * DismissSuspend): the likes list's actions and its one-off events.
 */

/** The follow button of [user]'s row was tapped. */
data class FollowClickEvent(val user: UserModel) : SheetAction()

/** [user]'s row was tapped. */
data class UserClickEvent(val user: UserModel) : SheetAction()

/** Retry after a failed page. */
object RefreshAction : SheetAction()

/** The toolbar's close control was tapped. */
object ToolbarEvent : SheetAction()

/** Event asking the screen to navigate to [destination]. */
data class NavigateEvent(val destination: Route) : SheetEvent()

/** Event asking the screen to close. */
object DismissEvent : SheetEvent()
