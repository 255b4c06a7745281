/*
 * Shows a search field above a lazy list of users, with the rows, states and footer all read from
 * the ListViewModel's uiState. Three loops tie the screen to the view model. Effects are collected
 * to navigate or go back, the last visible row index is sent as ItemUpdateEvent while the list
 * scrolls, and field edits and the search key send SearchTextUpdated. The field keeps its own
 * TextFieldValue, seeded once from the state's query.
 */
package elements

import J4.BottomNavigation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import app.feature.list.ItemUpdateEvent
import app.feature.list.ListItemContent
import app.feature.list.ListViewModel
import app.feature.list.Navigate
import app.feature.list.NavigateBack
import app.feature.list.RetryEvent
import app.feature.list.SearchTextUpdated
import app.feature.list.ToolbarEvent
import app.feature.list.UserSearchState
import app.resources.resolve
import app.result.FeedError
import app.result.RemoteStateEmpty
import app.result.RemoteStateError
import app.result.RemoteStateLoading
import app.result.Success
import app.ui.list.ListItemRenderer
import resources.StringResources

/**
 * The user search screen (route app.navigation2.UserSearch; written from its caller,
 * app/navigation/ScreenFactory 9): the search field, as app/create MultiCaseLambda 2 and StateLambda
 * 17 drive it (the search key sends the text, clearing the field sends the empty text), and the
 * found users, one row each through ListItemRenderer kind 5 (follow, open the profile), paged as
 * the list scrolls.
 */
@Composable
fun ThumbContentScreen(viewModel: ListViewModel) {
    val state by viewModel.uiState.collectAsState()
    // The cast requires this view model to emit a UserSearchState; any other state throws
    // ClassCastException.
    val search = state as UserSearchState
    val navController = BottomNavigation.LocalNavController.current
    // These effects are collected while the screen is in composition, with no lifecycle gate.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Navigate -> navController.navigate(effect.destination)
                NavigateBack -> navController.popBackStack()
            }
        }
    }
    val listState = rememberLazyListState()
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the last visible index changes; e.g. scrolling from index 9
        // to 12 sends 12 once. An empty list sends 0.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { index -> viewModel.onEvent(ItemUpdateEvent(index)) }
    }
    val focusManager = LocalFocusManager.current
    // remember has no key, so only the first query seeds the field, and later changes to
    // search.query do not reach it.
    val text = remember { mutableStateOf(TextFieldValue(search.query)) }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The arrow button only sends RetryEvent to the view model.
            TextButton(onClick = { viewModel.onEvent(RetryEvent) }) { Text(text = "\u2190") }
            // Typing only updates the field. The text reaches the view model when the search key
            // is pressed, or at once when the field turns empty; e.g. deleting the last letter
            // sends the empty text.
            TextField(
                value = text.value,
                onValueChange = { updated ->
                    text.value = updated
                    if (text.value.text.length == 0) viewModel.onEvent(SearchTextUpdated(text.value.text))
                },
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    focusManager.clearFocus()
                    viewModel.onEvent(SearchTextUpdated(text.value.text))
                }),
            )
        }
        // Success shows a leading item, one row per found user and a footer chosen by its state.
        // Loading, error and empty each replace the list, and any other state shows nothing.
        when (val content = search.content) {
            is Success -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                // This leading item takes list index 0, so the indexes sent as ItemUpdateEvent
                // count it too; e.g. the last of 20 user rows is index 20.
                item(content = ListItemContent.TEXT_ITEM)
                // Each row is drawn by calling ListItemRenderer kind 5 directly with the list
                // scope, the row index and the current composer.
                items(count = (content.data as List<*>).size) { index ->
                    ListItemRenderer(content, 5, viewModel)(this, index, currentComposer, 0)
                }
                // The footer shows a loading row while another page loads, a retry button after a
                // failed page, and nothing when null.
                when (content.footer) {
                    FeedError.LOADING -> item(content = ListItemContent.LOADING_ITEM)
                    FeedError.ERROR -> item {
                        // Retry sends ToolbarEvent, both here and in the full-screen error state.
                        TextButton(onClick = { viewModel.onEvent(ToolbarEvent) }) {
                            Text(text = StringResources.retry.resolve())
                        }
                    }
                    null -> Unit
                }
            }
            // A fresh load with no rows yet shows a single loading item.
            RemoteStateLoading -> LazyColumn(Modifier.fillMaxSize()) { item(content = ListItemContent.LOADING_ITEM) }
            RemoteStateError -> TextButton(onClick = { viewModel.onEvent(ToolbarEvent) }) {
                Text(text = StringResources.retry.resolve())
            }
            // An empty result shows only the empty message under the field.
            RemoteStateEmpty -> Text(text = StringResources.emptyMessage.resolve())
            else -> Unit
        }
    }
}
