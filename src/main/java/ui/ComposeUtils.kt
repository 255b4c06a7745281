/*
 * Composables for a likes list driven by LikesViewModel. UserSection starts CollectUserEvents,
 * reads the view model's uiState, and passes the list's visible items to a ListCollector so the
 * view model can react to scrolling. Taps on rows, follow buttons, close and retry become events
 * sent back through onEvent. CollectUserEvents turns the view model's one-off effects into calls
 * on the nav controller from LocalNavController, which must be provided above these composables.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.likes.DismissEvent
import app.likes.FollowClickEvent
import app.likes.LikesViewModel
import app.likes.ListCollector
import app.likes.ListScrolled
import app.likes.NavigateEvent
import app.likes.RefreshAction
import app.likes.ToolbarEvent
import app.likes.UserClickEvent
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.Success
import app.user.model.UserModel
import J4.BottomNavigation.LocalNavController
import resources.StringResources

/**
 * The likes list's composables (written from their callers, RouteComposables.likesRoute and
 * app/likes/ActionInvoker).
 */
object ComposeUtils {

    /**
     * Who liked a wallpaper: each user's row opens the profile and has a follow button; more are
     * loaded as the list scrolls; a failed first page offers a retry.
     */
    @JvmStatic
    @Composable
    fun UserSection(viewModel: LikesViewModel) {
        // Called first, so effects are collected for as long as the section is in composition.
        CollectUserEvents(viewModel)
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
        val state = viewModel.uiState.collectAsStateWithLifecycle().value
        val listState = rememberLazyListState()
        // Keyed on listState, so the collector starts once per remembered list state and is
        // cancelled when the section leaves composition.
        LaunchedEffect(listState) {
            // snapshotFlow emits the visible items each time the layout changes, and ListCollector
            // with kind 0 receives each emission.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo }.collect(ListCollector(viewModel, 0))
        }
        Column(modifier = Modifier.fillMaxSize()) {
            TextButton(onClick = { viewModel.onEvent(ToolbarEvent) }) { Text(text = "\u2715") }
            // Any other state, such as loading, draws nothing below the close button.
            when (val content = state.content) {
                is Success -> LazyColumn(state = listState) {
                    // The cast requires Success to hold a list of UserModel. Keys by userId keep
                    // each row tied to its user when the list shifts, and duplicate ids would make
                    // LazyColumn throw.
                    items(content.data as List<UserModel>, key = { it.userId }) { user ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { viewModel.onEvent(UserClickEvent(user)) }.padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(text = user.name, modifier = Modifier.weight(1f))
                            TextButton(onClick = { viewModel.onEvent(FollowClickEvent(user)) }) {
                                // Shows a check mark for a followed user and a plus sign
                                // otherwise.
                                Text(text = if (user.isFollowed) "\u2713" else "+")
                            }
                        }
                    }
                }
                // Only the error state offers a retry, which sends RefreshAction.
                RemoteStateError -> TextButton(onClick = { viewModel.onEvent(RefreshAction) }) {
                    Text(text = StringResources.retry.format(emptyArray()))
                }
                RemoteStateEmpty -> Text(text = StringResources.emptyMessage.format(emptyArray()))
                else -> Unit
            }
        }
    }

    /** Opens what the view model asks for, or closes the list. */
    @JvmStatic
    @Composable
    fun CollectUserEvents(viewModel: LikesViewModel) {
        val navController = LocalNavController.current
        LaunchedEffect(viewModel) {
            // Keyed on the view model, so collection restarts only for a new view model. Effects
            // other than these two are not handled here.
            viewModel.effects.collect { event ->
                when (event) {
                    is NavigateEvent -> navController.navigate(event.destination)
                    // popBackStack closes the list by leaving its destination.
                    DismissEvent -> navController.popBackStack()
                }
            }
        }
    }

    /** The list's empty state (written from its caller, app/likes/ActionInvoker). */
    @JvmStatic
    @Composable
    fun EmptyStateView(viewModel: LikesViewModel) {
        Text(text = StringResources.emptyMessage.format(emptyArray()))
    }
}
