package app.notifications3

import app.notification.network.NotificationNetworkModel
import app.result.Success
import kotlinx.coroutines.flow.FlowCollector
import model.toAppNotification
import paging.toContent
import paging.toError
import wallpaper.LoadState

/**
 * Written from its callers: kind 0 (CollectEventsCoroutine) hands the last visible index to the
 * view model as ListScroll; kind 1 (ObserveStateCoroutine) turns ((notifications, load state),
 * read ids) into the screen state, unread ones as recent and read ones as earlier, as the list
 * reducers map items and load state.
 */
class ViewModelCollector(
    private val viewModel: WallpaperViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> viewModel.onEvent(ListScroll(value as Int))
            else -> {
                val (remote, readIds) = value as Pair<Pair<List<NotificationNetworkModel>, LoadState>, Set<String>>
                val (items, loadState) = remote
                val notifications = items.map { it.toAppNotification() }
                val data = if (notifications.isEmpty()) loadState.toContent()
                else Success(
                    NotificationsData(
                        recent = notifications.filter { it.id !in readIds },
                        earlier = notifications.filter { it.id in readIds }
                    ),
                    loadState.toError()
                )
                viewModel.setState { NotificationsState(data) }
            }
        }
    }
}
