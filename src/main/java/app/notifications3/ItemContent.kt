package app.notifications3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import loader.Loader
import loader.LoaderSize
import resources.Strings
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.LocalAppTypography

/**
 * Kept as vals so lazy list slots reuse one lambda instance each.
 */
object ItemContent {
    /**
     * This heading sits above recent notifications, and SUBTITLE_ITEM heads the earlier ones.
     */
    val TITLE_ITEM: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = Strings.recentTitle.localized(),
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.text
        )
    }

    val SUBTITLE_ITEM: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = Strings.earlierTitle.localized(),
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.text
        )
    }

    val PROGRESS_ITEM: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium),
            contentAlignment = Alignment.Center
        ) {
            Loader(size = LoaderSize.LARGE)
        }
    }
}
