/*
 * The options route is built by invoking ItemActionsCoroutine and decoding its PostIds JSON into
 * Items. Those Items are rendered with ImageModifiers as the "options" destination above an
 * "opener" entry. The opener observes its saved result with OptionsSheetResult's serializer, so a
 * result the sheet hands back lands in received. SheetSemantics taps the REMOVE option by its
 * localized title and waits for that result.
 */
package sheets

import J4.BottomNavigation
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.comments.presentation.ItemAction
import app.comments.presentation.ItemActionsCoroutine
import app.comments2.Navigate
import app.navigation2.Item
import app.navigation2.OptionsSheetResult
import app.navigation2.PostIds
import app.navigation2.observeSavedResult
import com.`in`.w3d.AppTestSupport
import images.ImageModifiers
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The options sheet of a wallpaper's item menu (the route ItemActionsCoroutine opens) shows its
 * options; the tapped one comes back to the screen that opened the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class OptionsSheetTest {
    @get:Rule
    val app = AppTestSupport()

    @Test
    fun tappedOptionComesBackToTheOpener() {
        // Each cast fails the test if the invocation yields another effect or destination type.
        val route = (ItemActionsCoroutine(true, false, null).invoke(null) as Navigate).destination as PostIds
        // route.value carries the sheet's items as a JSON list, decoded here with ListSerializer.
        val items = Json.decodeFromString(ListSerializer(Item.serializer()), route.value)
        var received: OptionsSheetResult? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
                NavHost(navController, "opener") {
                    composable("opener") { entry ->
                        LaunchedEffect(entry) { observeSavedResult(OptionsSheetResult.serializer(), entry) { received = it } }
                    }
                    composable("options") { ImageModifiers(items, null) }
                }
                LaunchedEffect(navController) { navController.navigate("options") }
            }
        }
        val sheet = SheetSemantics(activity)
        // The option is found by its title resource, but the result is expected to carry the
        // action's label.
        sheet.click(activity.getString(ItemAction.REMOVE.title.id))
        assertEquals(OptionsSheetResult(ItemAction.REMOVE.label), sheet.await { received })
    }
}
