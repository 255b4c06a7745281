/*
 * Connects the settings view model to Compose. It mirrors the model's uiState into a local state
 * holder, which the list content is given. It starts three effects: collecting state, observing
 * effects, and listening for the slider sheet's result. Each effect is keyed so that it restarts
 * when the model, the lifecycle owner or the back stack entry changes. It then draws the toolbar
 * row and the LazyColumn.
 */
package app.settings

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.launcher.SettingsLauncher
import app.navigation2.SliderSheetResultSerializer
import app.navigation2.observeSavedResult
import J4.BottomNavigation
import org.koin.androidx.compose.koinViewModel
import premium.PremiumScreenLambda
import resources.StringResources

/**
 * The settings screen (written from its callers, SettingsNavEntry and the pieces it draws: the
 * sections through PremiumScreenLambda kind 1, the effects through SettingsObserveCoroutine):
 * a toolbar with back and title over the list of sections. A slider sheet's result comes back
 * through the entry's saved state to the view model (SettingsCallback 0). viewModel null takes
 * the graph's.
 */
@Composable
fun SettingsScreen(entry: NavBackStackEntry, viewModel: SettingsViewModel?) {
    val model = viewModel ?: koinViewModel<SettingsViewModel>()
    val navigator = BottomNavigation.LocalNavController.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The launcher is rebuilt when the context changes, and the cast throws if the composition is
    // not hosted by an Activity.
    val launcher = remember(context) { SettingsLauncher(context as Activity) }
    // Seeded with the current uiState value so the first frame has content before the collector
    // runs; a new model gets a fresh holder.
    val state = remember(model) { mutableStateOf<Any?>(model.uiState.value) }
    // Each emission replaces the state value, which recomposes whatever reads it.
    LaunchedEffect(model) { model.uiState.collect { state.value = it } }
    // The observer is invoked with this effect's coroutine scope, so it is cancelled when the
    // screen leaves the composition or its keys change.
    LaunchedEffect(model, lifecycleOwner) { SettingsObserveCoroutine(lifecycleOwner, model, navigator, context, launcher)(this) }
    // Keyed on entry as well, so a new back stack entry registers the result listener again.
    LaunchedEffect(model, entry) { observeSavedResult(SliderSheetResultSerializer, entry, SettingsCallback(model, 0)) }
    Surface(Modifier.fillMaxSize()) {
        Column {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = SettingsClickAction(model, 0)::invoke) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                Text(StringResources.settingsTitle.format(emptyArray()), style = MaterialTheme.typography.titleLarge)
            }
            // The content lambda is given the state holder itself, not a snapshot of its value.
            @Suppress("UNCHECKED_CAST")
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                content = PremiumScreenLambda(state, 1) as LazyListScope.() -> Unit,
            )
        }
    }
}
