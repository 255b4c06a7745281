/*
 * Defines two composable lambdas for lazy list rows. The text row resolves
 * StringResources.listItemText and reads body typography and text color from theme locals. The
 * loading row centers an ImageErrorView at ImageSize.LARGE.
 */
package app.feature.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.resolve
import indicator.IndicatorSize as ImageSize
import loading.LoadingIndicator as ImageErrorView
import resources.StringResources
import theme.ThemeLocals.LocalColors as ColorsLocals
import theme.ThemeLocals.LocalSpacing as DimensLocals
import theme.ThemeLocals.LocalTypography as TypographyLocals

object ListItemContent {

    /**
     * Theme values are read from composition locals at call time, so the row follows whichever
     * theme wraps the list.
     */
    val TEXT_ITEM: @Composable LazyItemScope.() -> Unit = {
        val text = StringResources.listItemText.resolve()
        val style = TypographyLocals.current.body
        Text(text = text, color = ColorsLocals.current.text, style = style)
    }

    val LOADING_ITEM: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(DimensLocals.current.medium),
            contentAlignment = Alignment.Center
        ) {
            ImageErrorView(size = ImageSize.LARGE)
        }
    }
}
