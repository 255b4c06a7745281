package dialogs

import androidx.compose.runtime.Composable
import placement.Placement

/**
 * A dialog's content and its placement (written from its caller, ComposeContentLambda2 kind 10).
 */
class DialogState(
    val content: @Composable () -> Unit,
    val placement: Placement,
)
