package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import placement.Placement

/**
 * A dialog body's placed content and footer (written from their caller, ComposeContentLambda2
 * kind 10): the content sits at the placement's alignment and the footer keeps it clear of the
 * navigation bar.
 */
object Widgets {
    @Composable
    fun placedContent(placement: Placement, content: @Composable () -> Unit) {
        Box(Modifier.fillMaxWidth(), contentAlignment = placement.alignment) {
            content()
        }
    }

    @Composable
    fun placedFooter(placement: Placement) {
        Box(Modifier.fillMaxWidth(), contentAlignment = placement.alignment) {
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
