/*
 * Draws one full-width row of three text buttons, each handing its tap straight to its callback
 * and keeping no state of its own.
 */
package app.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.`in`.w3d.R

/**
 * The profile screen's bar (written from its caller, WallpaperScreens.showSnackbar): back, and
 * share and report for the user shown.
 */
@Composable
fun ProfileTopBar(onBack: () -> Unit, onShare: () -> Unit, onReport: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text(text = stringResource(R.string.profile_back)) }
        // The weighted spacer takes all the free width, so back stays at the start while share and
        // report sit together at the end.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onShare) { Text(text = stringResource(R.string.profile_share)) }
        TextButton(onClick = onReport) { Text(text = stringResource(R.string.profile_report)) }
    }
}
