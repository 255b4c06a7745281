package start

import app.create.MultiCaseLambda
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.navigation.NavBackStackEntry
import J4.BottomNavigation
import app.feed.LazyGridContents
import app.feed.CollectOnLifecycle
import app.feed.SearchTextUpdated
import app.feed.ActionDispatcher
import app.feed.FeedLoadingContent
import app.feed.WallpaperViewModel
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import app.ui.message.ImageSourceType
import app.ui4.ErrorState
import app.resources.resolve
import org.koin.androidx.compose.koinViewModel
import resources.ColorResources
import resources.StringResources

/**
 * Contents of the home graph's tabs, in-house, feed, local and profile (the graph's composable
 * singletons, written from their caller, AppSetupFunction 24). The feed tab shows the feed view
 * model's feed under its search field (its placeholders while loading, the error view with retry,
 * the loaded LazyGridContents) and opens the routes its effects name; the other tabs' screens are not in the build yet and
 * show an empty page until they join.
 */
object StartComposables {
    val introScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = InHouseScreen.screen
    val startScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val viewModel = koinViewModel<WallpaperViewModel>()
        val state by viewModel.uiState.collectAsState()
        val content = state.content
        // The feed's effects: a tapped wallpaper or user opens its route on the main controller,
        // collected while the screen is started (CollectOnLifecycle, CollectActions, ActionCollector 0).
        val navController = BottomNavigation.LocalNavController.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val listState = rememberLazyListState()
        LaunchedEffect(viewModel) { CollectOnLifecycle(lifecycleOwner, viewModel, navController, listState)(this) }
        // The search field, as app/create StateLambda 20 and MultiCaseLambda 6 drive it: the search
        // key sends the text, clearing the field sends the empty text.
        val focusManager = LocalFocusManager.current
        val text = remember { mutableStateOf(TextFieldValue("")) }
        Column(Modifier.fillMaxSize()) {
            TextField(
                value = text.value,
                onValueChange = { updated ->
                    text.value = updated
                    if (text.value.text.length == 0) viewModel.onEvent(SearchTextUpdated(text.value.text))
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { MultiCaseLambda(focusManager, viewModel, text, 6)(null) }),
                // The notifications control (ActionDispatcher 1): the notifications, or the login sheet when signed out.
                trailingIcon = { TextButton(onClick = remember(viewModel) { ActionDispatcher(viewModel, 1) }) { Text(StringResources.notificationsTitle.resolve()) } },
            )
            // The first page loading shows the feed's placeholders, its failure the error view whose
            // retry loads it again (ActionDispatcher 0), the loaded feed its grid.
            when (content) {
                RemoteStateLoading -> FeedLoadingContent()
                RemoteStateEmpty -> ImageSourceType.StatusMessage(ColorResources.empty, StringResources.noWallpapers)
                RemoteStateError -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    ErrorState(null, remember(viewModel) { ActionDispatcher(viewModel, 0) })
                }
                is Success -> LazyGridContents.content(content, viewModel, Modifier.fillMaxSize())
            }
        }
    }
    val introStepScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = LocalTab.screen
    val introFinishScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileTab() }
    val introSheet = SortFilterSheetContent.content as androidx.compose.runtime.internal.ComposableLambda
}
