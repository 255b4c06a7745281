package app.comments.presentation

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.comments.model.CommentModel
import app.comments2.BackClickEvent
import app.comments2.ButtonCallback
import app.comments2.EffectCollectorJob
import app.comments2.CloseClickEvent
import app.comments2.CloseScreen
import app.comments2.CommentOptionSelected
import app.comments2.CommentTyped
import app.comments2.CommentsListItemContent
import app.comments2.CommentsViewModel
import app.comments2.Editing
import app.comments2.LikeClick
import app.comments2.LoadPageJob
import app.comments2.ListScrollEvent
import app.comments2.LongClick
import app.comments2.Navigate
import app.comments2.RetryClickEvent
import app.comments2.SaveEditClick
import app.comments2.SendClickEvent
import app.comments2.ShowToast
import app.comments2.UserClick
import app.locals.LocalToastController
import app.navigation2.DialogResults
import app.navigation2.OptionsSheetResult
import app.navigation2.observeSavedResult
import app.result.FeedError
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.Success
import app.toast.ToastMessage
import J4.BottomNavigation.LocalNavController
import resources.StringResources

/**
 * The comments of a wallpaper (written from its caller, RouteComposables.commentsRoute): the
 * list, paged in as it scrolls, each comment with its author, like and long-press options; the
 * comment box that posts, or saves an edit; and the answers of the options sheet and the confirm
 * dialog opened on this entry.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommentsScreen(
    navEntry: NavBackStackEntry,
    viewModel: CommentsViewModel,
) {
    val navController = LocalNavController.current
    val toastController = LocalToastController.current
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    val listState = rememberLazyListState()

    LaunchedEffect(viewModel) {
        EffectCollectorJob(viewModel, navController, toastController).invoke(this)
    }
    LaunchedEffect(navEntry) {
        observeSavedResult(OptionsSheetResult.serializer(), navEntry) { viewModel.onEvent(CommentOptionSelected(it.selectedItemId)) }
    }
    LaunchedEffect(navEntry) {
        observeSavedResult(DialogResults.serializer(), navEntry) { viewModel.onEvent(app.comments2.DialogResults(it.selectedAction, it.id)) }
    }
    LaunchedEffect(listState) {
        LoadPageJob(listState, viewModel).invoke(this)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 1) } as () -> Unit) { Text(text = "\u2190") }
        val content = state.content
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (content) {
                is Success -> LazyColumn(state = listState) {
                    items((content.data as List<CommentModel>), key = { it.id }) { comment ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(8.dp)
                                .combinedClickable(onClick = {}, onLongClick = { viewModel.onEvent(LongClick(comment)) })
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(text = comment.user.name, modifier = Modifier.combinedClickable(onClick = { viewModel.onEvent(UserClick(comment.user)) }))
                                Text(text = comment.comment)
                            }
                            TextButton(onClick = { viewModel.onEvent(LikeClick(comment)) }) {
                                Text(text = (if (comment.isLiked) "\u2665 " else "\u2661 ") + comment.likeCount)
                            }
                        }
                    }
                    // The list's footer while the next page loads.
                    if (content.footer == FeedError.LOADING) item(key = "loading", contentType = "loading", content = CommentsListItemContent)
                }
                RemoteStateError -> TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 0) } as () -> Unit) {
                    Text(text = StringResources.retry.format(emptyArray()))
                }
                RemoteStateEmpty -> Text(text = StringResources.emptyMessage.format(emptyArray()))
                else -> Unit
            }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            TextField(
                value = state.textFieldValue,
                onValueChange = { viewModel.onEvent(CommentTyped(it)) },
                modifier = Modifier.weight(1f)
            )
            if (state.commentBoxState is Editing) {
                TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 2) } as () -> Unit) { Text(text = "\u2715") }
                TextButton(onClick = { viewModel.onEvent(SaveEditClick) }) { Text(text = "\u2713") }
            } else {
                TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 3) } as () -> Unit) { Text(text = "\u27A4") }
            }
        }
    }
}
