package app.navigation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.navigation2.Create
import app.navigation2.FeedDestination
import app.navigation2.HomeScreen
import app.navigation2.InHouseDestination
import app.navigation2.LocalDestination
import app.navigation2.ProfileDestination
import com.`in`.w3d.AppTestSupport
import com.parallax.app.MainActivity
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
 * the home graph at its feed tab with the bottom bar of four tabs and the centre action; each
 * item of the bar opens its destination.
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

        // The bar: in-house, feed, the centre create action, local and profile.
        val bar = clickables(root.semanticsOwner.unmergedRootSemanticsNode)
        assertEquals(5, bar.size)
        val tabs: List<Pair<Int, KClass<*>>> = listOf(
            0 to InHouseDestination::class,
            3 to LocalDestination::class,
            4 to ProfileDestination::class,
            1 to FeedDestination::class,
            2 to Create::class,
        )
        for ((index, route) in tabs) {
            val item = clickables(root.semanticsOwner.unmergedRootSemanticsNode)[index]
            item.config[SemanticsActions.OnClick].action!!.invoke()
            ShadowLooper.idleMainLooper()
            assertTrue("item $index opens ${route.simpleName}", navController.currentDestination!!.hasRoute(route))
        }
    }

    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> {
        val own = if (node.config.contains(SemanticsActions.OnClick)) listOf(node) else emptyList()
        return own + node.children.flatMap { clickables(it) }
    }

    /** The nav controller MainContent remembers, read from the activity's composition. */
    private fun navController(view: AbstractComposeView): NavHostController? {
        val wrapped = fieldOf(view, AbstractComposeView::class.java) { it is Composition } as Composition
        val original = fieldOf(wrapped, wrapped.javaClass) { it is Composition && it !== wrapped }
        val slots = fieldOf(original!!, original.javaClass) { it is CompositionData } as CompositionData
        return search(slots)
    }

    private fun fieldOf(target: Any, type: Class<*>, accept: (Any?) -> Boolean): Any? =
        type.declaredFields.map { it.isAccessible = true; it.get(target) }.firstOrNull(accept)

    private fun search(data: CompositionData): NavHostController? {
        for (group in data.compositionGroups) {
            group.data.firstOrNull { it is NavHostController }?.let { return it as NavHostController }
            search(group)?.let { return it }
        }
        return null
    }
}
