package app.navigation

import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.animation.ToastController
import app.comments.presentation.CommentsRoute
import app.comments.presentation.LikesRoute
import app.comments.presentation.WallpaperDetailsViewModel
import app.navigation2.BuyPremiumSheet
import app.navigation2.Create
import app.navigation2.LoginSheet
import app.navigation2.NotificationScreen
import com.`in`.w3d.R
import app.navigation2.Detail
import app.navigation2.FeedDestination
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination
import app.navigation2.SettingsScreen
import app.resources.RawString
import app.settings.MainScreen
import app.toast.ToastMessage
import app.wallpaper2.SingleWallpaper
import app.login2.Semantics.Companion.clickables
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
import com.parallax.app.SettingsActivity
import resources.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.reflect.KClass

/**
 * The program started as the app starts (the manifest's launcher activity) shows the main screen:
 * the main scaffold (ScreenContent) with the home graph at its feed tab and the bottom bar of four
 * tabs and the centre action; each item of the bar opens its destination; the toast host shows
 * messages above it.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val app = AppTestSupport()

    @Test
    fun mainScreenShowsTheBottomBarAndEachTabOpensItsDestination() {
        val context = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        assertEquals(MainActivity::class.java.name, launcher)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        ShadowLooper.idleMainLooper()

        val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
        val root = find(composeView, RootForTest::class.java)!!
        val navController = navController(composeView)
        assertNotNull(navController)
        navController!!
        assertTrue(navController.currentDestination!!.hasRoute(FeedDestination::class))
        assertTrue(navController.currentDestination!!.parent!!.hasRoute(HomeScreen::class))

        // The bar, below the tab's own controls: in-house, feed, the centre create action, local
        // and profile.
        fun bar() = clickables(root.semanticsOwner.unmergedRootSemanticsNode).takeLast(5)
        assertEquals(5, bar().size)
        val tabs: List<Pair<Int, KClass<*>>> = listOf(
            0 to InHouseDestination::class,
            3 to LocalDestination::class,
            4 to ProfileDestination::class,
            1 to FeedDestination::class,
            2 to Create::class,
        )
        for ((index, route) in tabs) {
            val item = bar()[index]
            item.config[SemanticsActions.OnClick].action!!.invoke()
            ShadowLooper.idleMainLooper()
            assertTrue("item $index opens ${route.simpleName}", navController.currentDestination!!.hasRoute(route))
        }

        // The toast host (app/animation/Components, around the scaffold): a message shown on the
        // controller it provides to the screens appears above the main screen.
        val toast = held(composeView, ToastController::class.java)!!
        toast.show(ToastMessage(RawString("Saved to your device")))
        val deadline = System.currentTimeMillis() + 10_000
        while ("Saved to your device" !in texts(root.semanticsOwner.unmergedRootSemanticsNode) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("Saved to your device" in texts(root.semanticsOwner.unmergedRootSemanticsNode))
    }

    /**
     * The Detail route opens the details screen (its view model in the screen's composition), and
     * the settings activity shows the settings graph's home with its list.
     */
    @Test
    fun detailRouteOpensTheDetailsScreenAndSettingsActivityShowsItsList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
        val navController = navController(composeView)!!
        navController.navigate(Detail(SingleWallpaper("w1"), "w1"))
        ShadowLooper.idleMainLooper()
        assertTrue(navController.currentDestination!!.hasRoute(Detail::class))
        assertNotNull(held(composeView, WallpaperDetailsViewModel::class.java))
        // The details screen's comments and likes open on the same controller.
        navController.navigate(CommentsRoute("w1"))
        ShadowLooper.idleMainLooper()
        assertTrue(navController.currentDestination!!.hasRoute(CommentsRoute::class))
        navController.navigate(LikesRoute("w1"))
        ShadowLooper.idleMainLooper()
        assertTrue(navController.currentDestination!!.hasRoute(LikesRoute::class))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settingsView = find(settings.window.decorView, AbstractComposeView::class.java)!!
        val settingsNav = navController(settingsView)!!
        assertTrue(settingsNav.currentDestination!!.hasRoute(MainScreen::class))
        assertTrue(settingsNav.currentDestination!!.parent!!.hasRoute(SettingsScreen::class))
        val title = settings.getString(StringResources.disableScrollTitle.id)
        val root = find(settingsView, RootForTest::class.java)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (title !in texts(root.semanticsOwner.unmergedRootSemanticsNode) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(title in texts(root.semanticsOwner.unmergedRootSemanticsNode))
    }

    /**
     * Destinations whose content ScreenFactory gives: the login sheet (its else branch, on the
     * bottom-sheet navigator) and the premium sheet (a view model resolved with its route's Koin
     * parameters) open above the main screen, the notifications screen as a page.
     */
    @Test
    fun screenFactoryDestinationsShowTheirScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        ShadowLooper.idleMainLooper()
        val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
        val root = find(composeView, RootForTest::class.java)!!
        val navController = navController(composeView)!!
        for ((route, text) in listOf(LoginSheet.INSTANCE to R.string.login_sheet_title, BuyPremiumSheet.INSTANCE to R.string.premium_sheet_title, NotificationScreen.INSTANCE to R.string.notifications_title)) {
            navController.navigate(route)
            val title = activity.getString(text)
            val deadline = System.currentTimeMillis() + 10_000
            while (title !in texts(root.semanticsOwner.unmergedRootSemanticsNode) && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue("$title: " + texts(root.semanticsOwner.unmergedRootSemanticsNode), title in texts(root.semanticsOwner.unmergedRootSemanticsNode))
            navController.popBackStack()
            ShadowLooper.idleMainLooper()
        }
    }

    /** The nav controller MainContent remembers, read from the activity's composition. */
    private fun navController(view: AbstractComposeView): NavHostController? = held(view, NavHostController::class.java)
}
