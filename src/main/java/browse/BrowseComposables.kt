package browse

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Overlays of the browse tiles (written from its caller, ListItemRenderer): a local (draft)
 * wallpaper is marked as such.
 */
object BrowseComposables {
    val localItemContent: @Composable BoxScope.() -> Unit = {
        Text(text = "Draft", modifier = Modifier.align(Alignment.TopStart).padding(8.dp))
    }
}
