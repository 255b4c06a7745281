/*
 * Lays out a full-width top bar row: a ghost back icon button, the resolved title, and a ghost
 * text action button that is disabled whenever enabled is false. Both buttons only forward their
 * taps to the caller's callbacks, so all navigation and saving happen in the caller.
 */
package topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.resolve
import app.ui3.UiHelpers.Companion.AppIconButton
import app.ui3.UiHelpers.Companion.AppTextButton
import app.button.style.ButtonVariant
import resources.DrawableResources
import resources.StringResources
import theme.AppTheme
import app.resources.Text as UiText

/**
 * A screen's top bar (written from its caller, PickerScreen's Header): back, the title, and the
 * action button, enabled as the screen says.
 */
@Composable
fun TopBar(title: UiText, enabled: Boolean, onBackClick: () -> Unit, onActionClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.screenPadding, vertical = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button is always enabled, even while the action is disabled.
        AppIconButton(DrawableResources.back, style = ButtonVariant.GHOST, onClick = onBackClick)
        // weight(1f) gives the title all the width the two buttons leave, which keeps the action
        // button at the end of the row.
        Text(
            title.resolve(),
            modifier = Modifier.weight(1f).padding(horizontal = AppTheme.spacing.small),
            color = AppTheme.colors.text,
            style = AppTheme.typography.title
        )
        AppTextButton(StringResources.editorTopButton, style = ButtonVariant.GHOST, disabled = !enabled, onClick = onActionClick)
    }
}
