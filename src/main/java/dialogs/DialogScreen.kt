/*
 * Builds the dialog's rounded column from an optional title, the text and an end-aligned row of
 * buttons. All of the buttons are wired to one onAction lambda, each passing its own
 * NavigationPriority.
 */
package dialogs

import J4.BottomNavigation
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.NeutralColor
import app.button.style.PrimaryColor
import app.navigation2.DialogResults
import app.navigation2.NavigationPriority
import app.resources.Text
import app.ui3.UiHelpers
import kotlinx.serialization.json.Json
import theme.AppTheme

/**
 * The confirm dialog of the Dialog route (written from its caller, SheetScreen): the title, the
 * text and up to three actions. A chosen action goes back to the screen that opened the dialog
 * as DialogResults(id, action), stored where observeSavedResult reads it
 * ("<serial name>_result" in the previous entry's saved state), and the dialog closes.
 */
@Composable
fun DialogScreen(
    id: String,
    text: Text,
    primaryAction: Text,
    title: Text?,
    secondaryAction: Text?,
    dismissAction: Text?,
) {
    // The nav controller is read here so that onAction can reach the previous back stack entry and
    // pop the dialog.
    val navController = BottomNavigation.LocalNavController.current
    // The result is written before popBackStack, so the previous entry finds it in its saved state
    // once it is current again. With no previous entry, the ?. chain skips the write and the
    // dialog still pops.
    val onAction: (NavigationPriority) -> Unit = { action ->
        val key = DialogResults.serializer().descriptor.serialName + "_result"
        navController.previousBackStackEntry?.savedStateHandle?.set(
            key, Json.encodeToString(DialogResults.serializer(), DialogResults(id, action))
        )
        navController.popBackStack()
    }
    // The background is drawn with the rounded shape before the padding, so the padding falls
    // inside the coloured card.
    Column(
        Modifier.fillMaxWidth()
            .background(AppTheme.colors.background, RoundedCornerShape(AppTheme.spacing.large))
            .padding(AppTheme.spacing.large),
        Arrangement.spacedBy(AppTheme.spacing.medium),
        Alignment.Start
    ) {
        // The title, secondary and dismiss actions are optional and a null one is left out. The
        // text and the primary action always show.
        if (title != null) {
            // Each Text is formatted with an empty argument array.
            TextView(title.format(arrayOf()), color = AppTheme.colors.content, style = AppTheme.typography.heading)
        }
        TextView(text.format(arrayOf()), color = AppTheme.colors.content, style = AppTheme.typography.body)
        // With Arrangement.End the buttons line up in the order dismiss, secondary, primary, so
        // the primary one sits at the far end.
        Row(Modifier.fillMaxWidth(), Arrangement.End, Alignment.CenterVertically) {
            if (dismissAction != null) {
                // Dismiss reports NavigationPriority.DISMISS and uses the neutral ghost style.
                UiHelpers.AppTextButton(dismissAction.format(arrayOf()), Modifier, null, NeutralColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false) {
                    onAction(NavigationPriority.DISMISS)
                }
            }
            if (secondaryAction != null) {
                // Secondary reports NavigationPriority.SECONDARY, in the same neutral ghost style
                // as dismiss.
                UiHelpers.AppTextButton(secondaryAction.format(arrayOf()), Modifier, null, NeutralColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false) {
                    onAction(NavigationPriority.SECONDARY)
                }
            }
            // Only the primary button takes PrimaryColor. All three use the GHOST variant.
            UiHelpers.AppTextButton(primaryAction.format(arrayOf()), Modifier, null, PrimaryColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.GHOST, false, false) {
                onAction(NavigationPriority.PRIMARY)
            }
        }
    }
}
