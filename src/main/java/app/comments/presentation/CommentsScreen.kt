package app.comments.presentation

import android.support.v4.media.session.b_2
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.comments2.ButtonCallback
import app.comments2.EffectCollectorJob
import app.comments2.CommentOptionSelected
import app.comments2.CommentsViewModel
import app.comments2.LazyListBuilder
import app.comments2.LoadPageJob
import app.locals.LocalToastController
import app.navigation2.DialogResults
import app.navigation2.OptionsSheetResult
import app.navigation2.observeSavedResult
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.Success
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
        b_2.p(viewModel)
        val content = state.content
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (content) {
                // The list's rows and its footer, as the first commit's LazyListBuilder builds them.
                is Success -> LazyColumn(state = listState, content = remember(content, viewModel) { LazyListBuilder(content, viewModel) })
                RemoteStateError -> TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 0) } as () -> Unit) {
                    Text(text = StringResources.retry.format(emptyArray()))
                }
                RemoteStateEmpty -> Text(text = StringResources.emptyMessage.format(emptyArray()))
                else -> Unit
            }
        }
        b_2.t(viewModel)
    }
}
