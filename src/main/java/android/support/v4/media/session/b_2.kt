package android.support.v4.media.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text as TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.style.ButtonSize
import app.button.style.ButtonVariant as ButtonStyle
import app.button.style.PrimaryColor
import app.navigation2.SliderSheetResult
import app.resources.Text
import app.resources.resolve
import app.ui3.UiHelpers
import com.`in`.w3d.R
import J4.BottomNavigation
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import theme.AppTheme

/**
 * R8-merged own composables parked under a support-library name; `s` is the slider sheet.
 */
object b_2 {

    /**
     * The slider sheet of the SliderSheet route (written from its caller,
     * app/navigation/ScreenFactory 5; opened by the settings' sensitivity and auto-change interval
     * and the editor's layer depth): the title, the item's label and its value with the suffix, a
     * slider from 0 to maxValue in whole steps starting at value. Done hands the chosen value back
     * to the screen that opened the sheet as SliderSheetResult(key, value), stored where
     * observeSavedResult reads it ("<serial name>_result" in the previous entry's saved state), and
     * the sheet closes.
     */
    @Composable
    fun s(key: String, maxValue: Int, title: Text, value: Int, itemLabel: Text, valueSuffix: String) {
        val navController = BottomNavigation.LocalNavController.current
        val chosen = remember(key, value) { mutableIntStateOf(value) }
        Column(
            Modifier.fillMaxWidth().padding(AppTheme.spacing.large),
            Arrangement.spacedBy(AppTheme.spacing.medium)
        ) {
            TextView(title.resolve(), color = AppTheme.colors.content, style = AppTheme.typography.heading)
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                TextView(itemLabel.resolve(), Modifier.weight(1f), color = AppTheme.colors.content, style = AppTheme.typography.body)
                TextView(
                    stringResource(R.string.slider_sheet_value, chosen.intValue, valueSuffix),
                    color = AppTheme.colors.accent, style = AppTheme.typography.title
                )
            }
            Slider(
                value = chosen.intValue.toFloat(),
                onValueChange = { chosen.intValue = it.roundToInt() },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..maxValue.toFloat(),
                // One step per whole value between the ends.
                steps = (maxValue - 1).coerceAtLeast(0),
                colors = SliderDefaults.colors(
                    thumbColor = AppTheme.colors.accent,
                    activeTrackColor = AppTheme.colors.accent,
                    inactiveTrackColor = AppTheme.colors.outline
                )
            )
            UiHelpers.AppTextButton(
                stringResource(R.string.slider_sheet_done),
                Modifier.fillMaxWidth(), null, PrimaryColor.INSTANCE, ButtonSize.MEDIUM, ButtonStyle.SOLID, false, false
            ) {
                val resultKey = SliderSheetResult.serializer().descriptor.serialName + "_result"
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    resultKey, Json.encodeToString(SliderSheetResult.serializer(), SliderSheetResult(key, chosen.intValue))
                )
                navController.popBackStack()
            }
        }
    }
}
