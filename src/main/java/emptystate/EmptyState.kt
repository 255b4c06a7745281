/*
 * Lays out an empty screen's placeholder as one column, centred horizontally: an illustration at a
 * fixed 120 dp, the resolved title in the theme's title style, then a text button that runs the
 * action's own callback.
 */
package emptystate

import action.EmptyStateAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.Icon
import app.resources.painter
import app.resources.resolve
import app.ui3.UiHelpers.Companion.AppTextButton
import theme.AppTheme
import app.resources.Text as UiText

/**
 * An illustration, a title and an action button, for a screen with nothing to show yet (written
 * from its caller, PickerScreen's empty editor).
 */
@Composable
fun EmptyState(illustration: Icon, title: UiText, action: EmptyStateAction) {
    // The column gets no size modifier, so it is only as wide as its widest child, and it centres
    // its children within that width.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The illustration has no content description, so accessibility services skip it.
        Image(illustration.painter(), contentDescription = null, modifier = Modifier.size(120.dp))
        Text(title.resolve(), color = AppTheme.colors.text, style = AppTheme.typography.title)
        AppTextButton(action.label, onClick = action.onClick)
    }
}
