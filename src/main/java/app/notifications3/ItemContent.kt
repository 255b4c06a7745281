/*
 * Supplies three fixed lazy-list item bodies for the notifications list: two headings from the
 * recentTitle and earlierTitle strings, and a row that shows a large loading indicator.
 */
package app.notifications3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.resolve
import indicator.IndicatorSize
import loading.LoadingIndicator
import resources.Strings
import theme.ThemeLocals.LocalColors
import theme.ThemeLocals.LocalSpacing
import theme.ThemeLocals.LocalTypography

/**
 * These are kept as lambda values rather than functions, so each one can be handed straight to a
 * lazy list item call and the same instance is reused.
 */
object ItemContent {
    /**
     * Both headings take body typography and text colour from the current theme locals, so they
     * follow theme changes.
     */
    val TITLE_ITEM: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = Strings.recentTitle.resolve(),
            style = LocalTypography.current.body,
            color = LocalColors.current.text
        )
    }

    val SUBTITLE_ITEM: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = Strings.earlierTitle.resolve(),
            style = LocalTypography.current.body,
            color = LocalColors.current.text
        )
    }

    /**
     * Full width with medium padding gives the indicator its own row and centres it horizontally
     * instead of leaving it at the start edge.
     */
    val PROGRESS_ITEM: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(LocalSpacing.current.medium),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator(size = IndicatorSize.LARGE)
        }
    }
}
