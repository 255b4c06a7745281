/*
 * Renders a followers or followings list from FollowsViewModel. The view model's uiState reaches
 * the composable through collectAsState, and taps go back as events through onEvent. Two launched
 * jobs run beside the composition: one is tied to the lifecycle and the nav controller, and the
 * other watches the list's scroll state. Which body is shown is picked only by the type of
 * state.content.
 */
package social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.follows.CollectEventsJob
import app.follows.FollowsListContent
import app.follows.FollowsViewModel
import app.follows.ItemUpdateEvent
import app.follows.RepeatOnLifecycleJob
import app.follows.BackEvent
import app.follows.UserRowContent
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import com.`in`.w3d.R
import J4.BottomNavigation.LocalNavController
import resources.StringResources
import skeleton.rememberSkeletonBrush
import theme.AppTheme
import wallpaper3.LayersScreen

/**
 * The followers or followings list (written from its caller, app/navigation/ScreenFactory, on the
 * app/follows composables and jobs): the title and back, skeleton rows while the first page loads,
 * then the users (FollowsListContent: follow, open a profile, the next page as the list scrolls),
 * a retry when the first page failed, or the empty message.
 */
@Composable
fun FollowsScreen(viewModel: FollowsViewModel) {
    val state by viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    // Keyed on viewModel, so the job starts once per view model and is cancelled when the screen
    // leaves composition. It gets the lifecycle owner and the nav controller as they are at
    // launch.
    LaunchedEffect(viewModel) { RepeatOnLifecycleJob(lifecycleOwner, viewModel, navController).run() }
    // Keyed on the remembered listState, the same one handed to the LazyColumn below, so the job
    // sees that list's scrolling.
    LaunchedEffect(listState) { CollectEventsJob(listState, viewModel).run() }

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { viewModel.onEvent(BackEvent) }) { Text(text = stringResource(R.string.profile_back)) }
            Text(text = state.title.format(emptyArray()), color = AppTheme.colors.text, style = AppTheme.typography.heading)
        }
        when (val content = state.content) {
            RemoteStateLoading -> {
                // One brush for all ten rows keeps them in a single sweep. SkeletonBrush.brush
                // shifts each row's band back by index × 0.1 of the phase, so row 3 trails row 0
                // by 0.3.
                val brush = rememberSkeletonBrush(1200)
                Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
                    for (index in 0 until 10) UserRowContent(index, brush)
                }
            }
            is Success -> LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // FollowsListContent is an extension on the lazy list scope and is invoked here to
                // add its items.
                FollowsListContent(content, viewModel).invoke(this)
            }
            RemoteStateError -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Retry sends ItemUpdateEvent back to the view model.
                LayersScreen { viewModel.onEvent(ItemUpdateEvent) }
            }
            RemoteStateEmpty -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = StringResources.emptyMessage.format(emptyArray()), color = AppTheme.colors.text)
            }
        }
    }
}
