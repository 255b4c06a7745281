/*
 * Shows a fixed error message over a retry button in a centred column. Both strings are resolved
 * from StringResources, and a tap on retry runs onClick.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.resolve
import resources.StringResources

/**
 * The error message with a retry button.
 */
@Composable
fun ErrorState(
    modifier: Modifier?,
    onClick: () -> Unit,
) {
    // A null modifier falls back to a plain Modifier. Full width and 16dp padding are added in
    // every case, so a caller cannot remove them.
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = StringResources.errorMessage.resolve())
        // Only the retry button reacts to taps; the message above it does not.
        TextButton(onClick = onClick) {
            Text(text = StringResources.retry.resolve())
        }
    }
}
