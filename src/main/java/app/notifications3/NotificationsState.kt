package app.notifications3

import app.navigation2.Route
import app.result.FeedStateBase
import model.AppNotification
import mvi.UiState

/*
 * Written from its callers (WallpaperViewModel, ViewModelCollector): the notifications screen's
 * state, its events and its effects.
 */

/** The screen's content: loading, empty, error, or Success holding NotificationsData. */
data class NotificationsState(val data: FeedStateBase) : UiState

/** The unread notifications ([recent]) and those already opened ([earlier]). */
data class NotificationsData(
    val recent: List<AppNotification>,
    val earlier: List<AppNotification>
)

/** The back control was tapped. */
object BackClick : ListScrollItem()

/** The next page is asked for (retry, or the end of the list reached). */
object LoadMore : ListScrollItem()

/** Effect asking the screen to go back [count] entries, handing [result] to the one below. */
data class NavigateBack(val count: Int, val result: Any?) : NotificationListItem()

/** Effect asking the screen to open [route]; [options] as given to the navigator. */
data class NavigateToRoute(val route: Route, val options: Any?) : NotificationListItem()

/** No navigation: the effect of an action that leads nowhere (NotificationLoadSuspend). */
object NoNavigation : NotificationListItem()
