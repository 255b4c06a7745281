/*
 * Draws the post form from the view model's uiState and turns its one-shot effects into toasts and
 * navigation. Text edits go through WallpaperCallbacks, with kind 1 for the name and kind 0 for
 * the parsed tags, while the fields' values live in remembered states. The two buttons only send
 * events, and their disabled and loading looks come back through uiState.
 */
package app.wallpaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.`in`.w3d.R
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.locals.LocalToastController
import app.resources.Resource
import app.toast.ToastMessage
import J4.BottomNavigation.LocalNavController
import app.ui3.UiHelpers.Companion.AppTextButton
import app.button.style.ButtonVariant
import theme.AppTheme

/**
 * The post screen of a created wallpaper (written from its caller, RouteFactory's UPLOAD body): the
 * name field, enabled past one character, the tags field, and the two apply buttons with their
 * progress; the view model's answer to a post is shown, and a post that went up leaves the screen.
 */
@Composable
fun UploadContent(viewModel: WallpaperViewModel) {
    // Collection pauses while the lifecycle is below STARTED, so the form shows the latest uiState
    // when the screen returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val toast = LocalToastController.current
    // Keyed on viewModel, so the collector restarts only when a different view model is passed,
    // not on each recomposition.
    LaunchedEffect(viewModel) {
        // Cancels the effect collection on stop and starts a new one on each start, so no toast or
        // navigation is attempted while the screen is stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    // The view model leaves a finished post's button loading: the screen goes.
                    ViewEffect.ApplyFinished, ViewEffect.ApplyLockFinished -> {
                        // The toast is shown before popBackStack so that it is still raised from
                        // this screen's controller.
                        toast.show(ToastMessage(Resource(R.string.upload_complete)))
                        // Plain and lock successes end the same way, leaving the screen.
                        navController.popBackStack()
                    }
                    // A failure only shows a toast. The screen stays, and both buttons take their
                    // state from uiState again.
                    ViewEffect.ApplyFailed, ViewEffect.ApplyLockFailed -> toast.show(ToastMessage(Resource(R.string.upload_failed)))
                    else -> Unit
                }
            }
        }
    }
    // Seeded once from state.fileName at first composition. remember has no key, so a later change
    // to fileName does not reset the field.
    val name = remember { mutableStateOf<Any?>(TextFieldValue(state.fileName)) }
    // Typed Any? to match the MutableState<Any?> that WallpaperCallbacks takes; it starts as an
    // empty list.
    val tags = remember { mutableStateOf<Any?>(emptyList<String>()) }
    // Keeps the raw tags text apart from the parsed list so the typed separators stay visible. For
    // example, "sky, night" splits into sky, an empty string and night, and the empty one is
    // dropped.
    var tagsText by remember { mutableStateOf(TextFieldValue()) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large)
    ) {
        // name.value is read back as a TextFieldValue, so anything stored in name must stay a
        // TextFieldValue or this cast throws.
        @Suppress("UNCHECKED_CAST")
        OutlinedTextField(
            value = name.value as TextFieldValue,
            onValueChange = WallpaperCallbacks(viewModel, name as MutableState<Any?>, 1),
            modifier = Modifier.fillMaxWidth()
        )
        // The tags, separated by commas or spaces, as the list WallpaperCallbacks kind 0 takes.
        OutlinedTextField(
            value = tagsText,
            onValueChange = { tagsText = it; WallpaperCallbacks(viewModel, tags, 0)(it.text.split(',', ' ').filter { tag -> tag.isNotBlank() }) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.share_tags)) }
        )
        // Both buttons read the same state.isEnabled, so they are enabled or disabled together.
        // Each shows its own loading from its own progress field.
        Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
            // Only this button sets a style; the other one uses AppTextButton's default.
            AppTextButton(
                stringResource(R.string.upload_apply),
                Modifier.weight(1f),
                style = ButtonVariant.OUTLINED,
                disabled = !state.isEnabled,
                loading = state.applyProgress.isLoading,
                onClick = { viewModel.onEvent(ItemSelectedEvent.ApplyClicked) }
            )
            // Its outcome reaches the same collector above, which treats lock and plain results
            // alike.
            AppTextButton(
                stringResource(R.string.upload_apply_lock),
                Modifier.weight(1f),
                disabled = !state.isEnabled,
                loading = state.applyLockProgress.isLoading,
                onClick = { viewModel.onEvent(ItemSelectedEvent.ApplyLockClicked) }
            )
        }
    }
}
