package widgets

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.resolve
import app.ui3.UiHelpers.Companion.AppTextButton
import resources.StringResources

/**
 * The confirmation dialog of a screen (written from its caller, PickerScreen): shown while visible,
 * either button or a tap outside dismisses it.
 */
@Composable
fun ConfirmationDialog(visible: Boolean, onDismiss: () -> Unit) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(StringResources.confirmDialogTitle.resolve()) },
            text = { Text(StringResources.confirmDialogMessage.resolve()) },
            confirmButton = { AppTextButton(StringResources.dialogButtonPrimary, onClick = onDismiss) },
            dismissButton = { AppTextButton(StringResources.dialogButtonSecondary, onClick = onDismiss) }
        )
    }
}
