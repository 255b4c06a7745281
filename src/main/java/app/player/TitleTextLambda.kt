/*
 * Draws the section title as one Text in the top-start corner of a full-width box padded by the
 * theme's sectionPadding. The string, color and text style are all read during composition, from
 * AppStrings and from DimensLocals composition locals.
 */
package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import app.strings.AppStrings
import app.theme.DimensLocals

/**
 * Title text slot.
 * Renders the section title.
 */
object TitleTextLambda {
    @Composable
    operator fun invoke() {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(DimensLocals.spacing.current.sectionPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The title string is resolved inside the composable on each composition.
            val title = AppStrings.sectionTitle.resolve()
            val colors = DimensLocals.colors.current
            val typography = DimensLocals.typography.current
            // Color and style both come from the current theme locals.
            Text(
                text = title,
                color = colors.titleColor,
                style = typography.titleStyle,
            )
        }
    }
}
