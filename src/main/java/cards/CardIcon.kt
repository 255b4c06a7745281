/*
 * Edits the signed-in account's picture and name through the Koin ProfileViewModel, reading its
 * uiState as an AccountState. Taps and typing become view model events, and the screen acts only
 * on the effects that come back. An EditorEvent launches the system image picker, a PickerEvent
 * pops the screen, and a ShowToastEvent sets a message shown at the bottom of the column. The
 * picker's result is passed on through ActionHandler 0.
 */
package cards

import J4.BottomNavigation
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.resources.Text as TextResource
import app.resources.resolve
import coil.compose.AsyncImage
import indicator.IndicatorSize
import loading.LoadingIndicator
import profile.AccountState
import profile.ActionHandler
import profile.EditorEvent
import profile.Orientation
import profile.PickerEvent
import profile.ProfileViewModel
import profile.ResetEvent
import profile.ShowToastEvent
import profile.UploadEvent
import profile.UserNameUpdatedEvent
import org.koin.androidx.compose.koinViewModel

/**
 * The edit-account screen (route app.navigation2.AccountScreen; written from its caller,
 * app/navigation/ScreenFactory 0): the signed-in user's picture (tapped, the image picker changes
 * it) and name, saved through the edit-account view model in Koin, which uploads them.
 */
@Composable
fun CardIcon(modifier: Modifier?) {
    val viewModel = koinViewModel<ProfileViewModel>()
    val state by viewModel.uiState.collectAsState()
    // The cast throws a ClassCastException if the view model ever emits a state other than
    // AccountState.
    val account = state as AccountState
    val navController = BottomNavigation.LocalNavController.current
    // Survives recomposition and is set only by ShowToastEvent; nothing here clears it, so a
    // message stays until the next one replaces it.
    val message = remember { mutableStateOf<TextResource?>(null) }
    // The picked picture goes back to the view model as ActionHandler 0 hands it on.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> ActionHandler(viewModel, 0)(uri) }
    // Keyed on the view model, so collection runs once per instance and stops when the screen
    // leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is EditorEvent -> picker.launch("image/*")
                is PickerEvent -> navController.popBackStack()
                is ShowToastEvent -> message.value = effect.text
                else -> Unit
            }
        }
    }
    // Keyed on the saved userName: typing "ab" over "a" updates this field and sends
    // UserNameUpdatedEvent("ab"), and a new userName from the view model resets the field to that
    // value.
    val name = remember(account.userName) { mutableStateOf(account.userName) }
    Column((modifier ?: Modifier).fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The back arrow only sends ResetEvent; the screen pops only when a PickerEvent effect
        // arrives.
        TextButton(onClick = { viewModel.onEvent(ResetEvent) }, modifier = Modifier.align(Alignment.Start)) { Text(text = "\u2190") }
        // Tapping the picture sends Orientation; the picker opens only after the view model
        // answers with an EditorEvent.
        AsyncImage(
            model = account.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(96.dp).clip(CircleShape).clickable { viewModel.onEvent(Orientation) },
        )
        TextField(
            value = name.value,
            onValueChange = { updated ->
                name.value = updated
                viewModel.onEvent(UserNameUpdatedEvent(updated))
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            singleLine = true,
        )
        // While saving, the spinner replaces the button, so the save event cannot be sent twice;
        // otherwise buttonEnabled decides whether the button can be tapped.
        if (account.buttonLoading) {
            LoadingIndicator(size = IndicatorSize.LARGE)
        } else {
            Button(onClick = { viewModel.onEvent(UploadEvent) }, enabled = account.buttonEnabled) { Text(text = "\u2713") }
        }
        // Nothing is drawn until a toast text has been received.
        message.value?.let { Text(text = it.resolve(), modifier = Modifier.padding(top = 16.dp)) }
    }
}
