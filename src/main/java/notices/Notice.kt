package notices

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A notice that shows itself (written from its caller, ComposeContentLambda2 kind 9, which renders
 * it with a modifier).
 */
interface Notice {
    @Composable
    fun Content(modifier: Modifier)
}
