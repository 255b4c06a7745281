package app.feature.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import drawing.ImageSize
import images.ImageErrorView
import resources.StringResources
import theme.ColorsLocals
import theme.DimensLocals
import theme.TypographyLocals

/**
 * Item lambdas are held as vals, so every use passes the same instance.
 */
object ListItemContent {

    /**
     * Text, style and color come from composition locals, so the row follows whichever theme is in
     * effect where it is placed.
     */
    val TEXT_ITEM: @Composable LazyItemScope.() -> Unit = {
        val text = StringResources.listItemText.asString()
        val style = TypographyLocals.current.bodyText
        Text(text = text, color = ColorsLocals.current.color, style = style)
    }

    val LOADING_ITEM: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(DimensLocals.current.padding),
            contentAlignment = Alignment.Center
        ) {
            ImageErrorView(size = ImageSize.LARGE)
        }
    }
}
