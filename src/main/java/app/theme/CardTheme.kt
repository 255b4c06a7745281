package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The section header's theme values (written from its caller, app/settings/SettingsComposable):
 * the padding above a header, the spacing below it, its colour and text style.
 */
object CardTheme {
    val dimens = Dimens(padding = 24.dp, spacing = 8.dp)

    val colors: Colors
        @Composable get() = Colors(MaterialTheme.colorScheme.primary)

    val typography: Typography
        @Composable get() = Typography(MaterialTheme.typography.titleSmall)

    class Dimens(val padding: Dp, val spacing: Dp)

    class Colors(val color: Color)

    class Typography(val style: TextStyle)
}
