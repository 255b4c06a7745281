package android.support.v4.media.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.PrimaryColor
import app.navigation2.SliderSheetResult
import app.resources.Text
import app.resources.resolve
import app.ui3.UiHelpers
import com.`in`.w3d.R
import J4.BottomNavigation
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import theme.AppTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.comments2.ButtonCallback
import app.comments2.CommentTyped
import app.comments2.CommentsViewModel
import app.comments2.Editing
import app.comments2.SaveEditClick

/**
 * R8-merged own composables parked under a support-library name; `s` is the slider sheet.
 */
object b_2 {

    /**
     * The slider sheet of the SliderSheet route (written from its caller,
     * app/navigation/ScreenFactory 5; opened by the settings' sensitivity and auto-change interval
     * and the editor's layer depth): the title, the item's label and its value with the suffix, a
     * slider from 0 to maxValue in whole steps starting at value. Done hands the chosen value back
     * to the screen that opened the sheet as SliderSheetResult(key, value), stored where
     * observeSavedResult reads it ("<serial name>_result" in the previous entry's saved state), and
     * the sheet closes.
     */
    @Composable
    fun s(key: String, maxValue: Int, title: Text, value: Int, itemLabel: Text, valueSuffix: String) {
        val navController = BottomNavigation.LocalNavController.current
        val chosen = remember(key, value) { mutableIntStateOf(value) }
        Column(
            Modifier.fillMaxWidth().padding(AppTheme.spacing.large),
            Arrangement.spacedBy(AppTheme.spacing.medium)
        ) {
            TextView(title.resolve(), color = AppTheme.colors.content, style = AppTheme.typography.heading)
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                TextView(itemLabel.resolve(), Modifier.weight(1f), color = AppTheme.colors.content, style = AppTheme.typography.body)
                TextView(
                    stringResource(R.string.slider_sheet_value, chosen.intValue, valueSuffix),
                    color = AppTheme.colors.accent, style = AppTheme.typography.title
                )
            }
            Slider(
                value = chosen.intValue.toFloat(),
                onValueChange = { chosen.intValue = it.roundToInt() },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..maxValue.toFloat(),
                // One step per whole value between the ends.
                steps = (maxValue - 1).coerceAtLeast(0),
                colors = SliderDefaults.colors(
                    thumbColor = AppTheme.colors.accent,
                    activeTrackColor = AppTheme.colors.accent,
                    inactiveTrackColor = AppTheme.colors.outline
                )
            )
            UiHelpers.AppTextButton(
                stringResource(R.string.slider_sheet_done),
                Modifier.fillMaxWidth(), null, PrimaryColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.SOLID, false, false
            ) {
                val resultKey = SliderSheetResult.serializer().descriptor.serialName + "_result"
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    resultKey, Json.encodeToString(SliderSheetResult.serializer(), SliderSheetResult(key, chosen.intValue))
                )
                navController.popBackStack()
            }
        }
    }

    /**
     * The comments screen's top bar (written from its restart lambda, app/comments2/ToolbarLambda
     * branch 0): back, which closes the screen (ButtonCallback kind 1).
     */
    @JvmStatic
    @Composable
    fun p(viewModel: CommentsViewModel) {
        TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 1) } as () -> Unit) { TextView(text = "\u2190") }
    }

    /**
     * The comments screen's comment box (written from its restart lambda, ToolbarLambda's other
     * branch): the input, whose tap is InputClickEvent (ButtonCallback kind 4); while editing,
     * cancel (kind 2) and save; otherwise send (kind 3).
     */
    @JvmStatic
    @Composable
    fun t(viewModel: CommentsViewModel) {
        val state = viewModel.uiState.collectAsStateWithLifecycle().value
        val interactionSource = remember { MutableInteractionSource() }
        val onInputClick = remember(viewModel) { ButtonCallback(viewModel, 4) } as () -> Unit
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { if (it is PressInteraction.Release) onInputClick() }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            TextField(
                value = state.textFieldValue,
                onValueChange = { viewModel.onEvent(CommentTyped(it)) },
                modifier = Modifier.weight(1f),
                interactionSource = interactionSource
            )
            if (state.commentBoxState is Editing) {
                TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 2) } as () -> Unit) { TextView(text = "\u2715") }
                TextButton(onClick = { viewModel.onEvent(SaveEditClick) }) { TextView(text = "\u2713") }
            } else {
                TextButton(onClick = remember(viewModel) { ButtonCallback(viewModel, 3) } as () -> Unit) { TextView(text = "\u27A4") }
            }
        }
    }
}
