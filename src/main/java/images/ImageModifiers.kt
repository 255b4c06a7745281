package images

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.navigation2.Item
import app.navigation2.OptionsSheetResult
import app.resources.ButtonShape
import app.resources.painter
import app.resources.resolve
import J4.BottomNavigation
import kotlinx.serialization.json.Json
import theme.AppTheme

/**
 * The options sheet of the PostIds route (written from its caller, app/navigation/ScreenFactory 4):
 * a row per option with its icon, text and sub-text. The tapped option goes back to the screen that
 * opened the sheet as OptionsSheetResult(id), stored where observeSavedResult reads it ("<serial
 * name>_result" in the previous entry's saved state), and the sheet closes.
 */
@Composable
fun ImageModifiers(items: List<Item>, modifier: Modifier?) {
    val navController = BottomNavigation.LocalNavController.current
    val onSelected: (Item) -> Unit = { item ->
        val key = OptionsSheetResult.serializer().descriptor.serialName + "_result"
        navController.previousBackStackEntry?.savedStateHandle?.set(
            key, Json.encodeToString(OptionsSheetResult.serializer(), OptionsSheetResult(item.id))
        )
        navController.popBackStack()
    }
    Column((modifier ?: Modifier).fillMaxWidth().padding(vertical = AppTheme.spacing.small)) {
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth()
                    .clickable { onSelected(item) }
                    .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium),
                Arrangement.spacedBy(AppTheme.spacing.large),
                Alignment.CenterVertically
            ) {
                // A coloured icon keeps its own colours.
                val tint = if ((item.iconResource as ButtonShape).isColoured) Color.Unspecified else AppTheme.colors.content
                Icon(item.iconResource.painter(), null, Modifier.size(AppTheme.iconSize.small), tint)
                Column(Modifier.weight(1f), Arrangement.spacedBy(AppTheme.spacing.extraSmall)) {
                    TextView(item.text.resolve(), color = AppTheme.colors.content, style = AppTheme.typography.title)
                    TextView(item.subText.resolve(), color = AppTheme.colors.inactive, style = AppTheme.typography.bodySmall)
                }
            }
        }
    }
}
