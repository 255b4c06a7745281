package placement

import androidx.compose.ui.Alignment

/**
 * Where a dialog's content and footer are placed (written from its caller, ComposeContentLambda2
 * kind 10).
 */
class Placement(
    val alignment: Alignment,
)
