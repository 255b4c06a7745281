package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import app.button.style.ButtonVariant
import app.resources.ButtonShape
import app.toolbar.ButtonConfig
import app.ui3.UiHelpers.Companion.AppIconButton
import widget.ImageErrorView

/**
 * An app bar over a screen's content (written from its caller, app.wallpaper4.ContentLambda): the
 * navigation icon at the start and one action button at the end, both in the given colour.
 */
@Composable
fun AppBarWithNavigation(
    modifier: Modifier?,
    navigationIcon: ButtonShape,
    action: ButtonConfig,
    color: ImageErrorView,
    onNavigationClick: () -> Unit,
) {
    Row(
        (modifier ?: Modifier).fillMaxWidth(),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically,
    ) {
        AppIconButton(icon = navigationIcon, variant = color, style = ButtonVariant.GHOST, onClick = onNavigationClick)
        AppIconButton(icon = action.icon, variant = color, style = ButtonVariant.GHOST, onClick = action.onClick)
    }
}
