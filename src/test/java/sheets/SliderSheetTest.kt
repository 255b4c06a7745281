/*
 * SensitivityItemFactory(30) is invoked for its destination. The route's fields are passed to
 * b_2.s as the "slider" destination, above an "opener" entry that observes SliderSheetResult
 * through SliderSheetResultSerializer. The slider is moved through its SetProgress semantics
 * action rather than a drag. The test waits for the shown value to follow, then taps Done.
 */
package sheets

import J4.BottomNavigation
import android.support.v4.media.session.b_2
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation2.SliderSheetResult
import app.navigation2.SliderSheetResultSerializer
import app.navigation2.observeSavedResult
import app.settings.SensitivityItemFactory
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The settings' sensitivity slider sheet starts at the stored value; the value chosen on the slider
 * comes back to the screen that opened the sheet when Done is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class SliderSheetTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun chosenValueComesBackToTheOpener() {
        // 30 is the stored sensitivity the sheet is expected to show first.
        val route = runBlocking { SensitivityItemFactory(30)() }.destination
        var received: SliderSheetResult? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
                NavHost(navController, "opener") {
                    composable("opener") { entry ->
                        LaunchedEffect(entry) { observeSavedResult(SliderSheetResultSerializer, entry) { received = it } }
                    }
                    composable("slider") { b_2.s(route.key, route.maxValue, route.title, route.value, route.itemLabel, route.valueSuffix) }
                }
                LaunchedEffect(navController) { navController.navigate("slider") }
            }
        }
        val sheet = SheetSemantics(activity)
        sheet.await { sheet.texts().takeIf { "30" in it } }
        // SetProgress takes a Float; the test expects 72f to come back as the whole number 72.
        sheet.await { sheet.nodeWith(SemanticsActions.SetProgress) }.config[SemanticsActions.SetProgress].action!!.invoke(72f)
        // Waiting for the shown value confirms the sheet took the new value before Done is tapped.
        sheet.await { sheet.texts().takeIf { "72" in it } }
        sheet.click(activity.getString(R.string.slider_sheet_done))
        // The test expects the result to carry the key "SENSITIVITY" together with the chosen
        // value.
        assertEquals(SliderSheetResult("SENSITIVITY", 72), sheet.await { received })
    }
}
