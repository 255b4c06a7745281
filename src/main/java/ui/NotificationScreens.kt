package ui

import J4.BottomNavigation
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notifications3.CollectEventsCoroutine
import app.notifications3.ItemContent
import app.notifications3.NavigateBack
import app.notifications3.NavigateEvent
import app.notifications3.NavigateToRoute
import app.notifications3.NotificationActionLambda
import app.notifications3.NotificationClickLambda
import app.notifications3.NotificationsData
import app.notifications3.WallpaperViewModel
import app.resources.resolve
import app.result.FeedError
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import model.AppNotification
import resources.StringResources

/**
 * The notifications screen's composables (written from their caller, app/notifications3
 * NotificationRowLambda: 0 the provider, 1 the list, else the error content).
 */
object NotificationScreens {

    /**
     * The screen: asks for the first page, opens what the view model asks for, and shows the list,
     * a spinner, the empty text or the retry.
     */
    @JvmStatic
    @Composable
    fun NotificationProvider(viewModel: WallpaperViewModel) {
        val navController = BottomNavigation.LocalNavController.current
        LaunchedEffect(viewModel) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is NavigateToRoute -> navController.navigate(effect.route)
                    is NavigateEvent -> navController.navigate(effect.destination)
                    is NavigateBack -> navController.popBackStack()
                    else -> Unit
                }
            }
        }
        LaunchedEffect(viewModel) { NotificationClickLambda(viewModel, 1).invoke() }
        val state by viewModel.uiState.collectAsState()
        Column(Modifier.fillMaxSize()) {
            Text(text = StringResources.notificationsTitle.resolve(), modifier = Modifier.padding(16.dp))
            when (state.data) {
                is Success -> NotificationList(viewModel)
                RemoteStateLoading -> LazyColumn(Modifier.fillMaxWidth()) { item(content = ItemContent.PROGRESS_ITEM) }
                RemoteStateEmpty -> Text(text = StringResources.emptyMessage.resolve(), modifier = Modifier.padding(16.dp))
                RemoteStateError -> ErrorContent(viewModel)
                else -> Unit
            }
        }
    }

    /**
     * The unread notifications under their heading, then the read ones under theirs; the view
     * model hears of the last visible row, and a footer shows the next page loading or its retry.
     */
    @JvmStatic
    @Composable
    fun NotificationList(viewModel: WallpaperViewModel) {
        val state by viewModel.uiState.collectAsState()
        val content = state.data as? Success ?: return
        val data = content.data as NotificationsData
        val listState = rememberLazyListState()
        LaunchedEffect(listState) { CollectEventsCoroutine(listState, viewModel).invokeSuspend() }
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            if (data.recent.isNotEmpty()) {
                item(content = ItemContent.TITLE_ITEM)
                rows(data.recent, viewModel)
            }
            if (data.earlier.isNotEmpty()) {
                item(content = ItemContent.SUBTITLE_ITEM)
                rows(data.earlier, viewModel)
            }
            when (content.footer) {
                FeedError.LOADING -> item(content = ItemContent.PROGRESS_ITEM)
                FeedError.ERROR -> item { ErrorContent(viewModel) }
                null -> Unit
            }
        }
    }

    /** The retry: asks for the page again. */
    @JvmStatic
    @Composable
    fun ErrorContent(viewModel: WallpaperViewModel) {
        TextButton(onClick = NotificationClickLambda(viewModel, 0)) {
            Text(text = StringResources.retry.resolve())
        }
    }

    /**
     * One row per notification, showing the text the server sent: tapping it opens its wallpaper or
     * user and marks it read.
     */
    private fun LazyListScope.rows(notifications: List<AppNotification>, viewModel: WallpaperViewModel) {
        items(notifications, key = { it.id }) { notification ->
            Text(
                text = notification.text,
                modifier = Modifier.fillMaxWidth().clickable { NotificationActionLambda(viewModel, notification, 0).invoke() }.padding(16.dp),
            )
        }
    }
}
