package app.settings

import app.feed.state.WallpaperSettingsFile
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import app.feed.state.AutoChangeScheduler
import app.settings2.SettingsState
import app.settings2.SettingsStore
import app.login2.Semantics
import app.login2.Semantics.Companion.clickable
import app.login2.Semantics.Companion.texts
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.lib.Pixel4DWallpaper
import org.koin.core.context.GlobalContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import J4.BottomNavigation
import resources.StringResources
import android.preference.PreferenceManager
import android.content.DialogInterface
import org.robolectric.shadows.ShadowAlertDialog
import settings.SettingsComposables

/**
 * Settings changed on the settings screen's view model, as the app's Koin graph gives it (a switch,
 * the sensitivity slider, the notifications switch), are stored, and the live wallpaper service
 * reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsChangeTest {
    @get:Rule
    val app = AppTestSupport()

    private fun <T> awaitValue(expected: T, read: () -> T): T {
        val deadline = System.currentTimeMillis() + 10_000
        var value = read()
        while (value != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            value = read()
        }
        return value
    }

    @Test
    fun changedSettingIsStoredAndReadByTheLiveWallpaper() {
        val context: Context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The wallpaper settings store as app/di ModuleDefinitions 6 builds it, in Koin for the service.
        val scheduler = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "settings_test.json") },
            context
        )
        loadKoinModules(module { single { scheduler } })
        // The settings screen's view model as the app's graph builds it.
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        val store = GlobalContext.get().get<SettingsStore>()

        val items = viewModel.uiState.value.sections.flatMap { it.items }
        val disableScroll = items.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.DISABLE_SCROLL }
        assertEquals(true, disableScroll.enabled)
        disableScroll.onChange(false)
        viewModel.onEvent(SettingsSheetResult("SENSITIVITY", 40))
        items.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.NOTIFICATIONS }.onChange(false)
        // The about row opens the address of the graph's remote config.
        items.filterIsInstance<NormalSettingsItem>().single { it.key == SettingKey.ABOUT_US }.action()
        assertEquals(OpenUrl("http://vendor.example/apps/wallpaper/about.html"), runBlocking { withTimeout(10_000) { viewModel.effects.first() } })

        val wallpaper = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
        val read = awaitValue(false to 40) {
            runBlocking { wallpaper.scheduler.value.repository.data.first() }.let { it.disableScroll to it.parallaxEffect }
        }
        assertEquals(false to 40, read)
        assertEquals(SettingsState(false, false), awaitValue(SettingsState(false, false)) {
            runBlocking { store.settingsFlow().first() as SettingsState }
        })
        scope.cancel()
    }

    /**
     * The settings screen as the settings graph shows it (settings.SettingsComposables.settingsHome):
     * tapping the disable-scroll switch row stores the flipped flag, and the live wallpaper reads it.
     */
    @Test
    fun switchTappedOnTheSettingsScreenIsReadByTheLiveWallpaper() {
        val context: Context = RuntimeEnvironment.getApplication()
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val scheduler = AutoChangeScheduler(
            DataStoreFactory.create(WallpaperSettingsFile, scope = scope) { File(context.filesDir, "settings_screen_test.json") },
            context
        )
        loadKoinModules(module { single { scheduler } })
        val title = context.getString(StringResources.disableScrollTitle.id)
        val root = showSettings()
        fun row(): SemanticsNode = awaitValue(true) { rowWith(root.node, title) != null }
            .let { rowWith(root.node, title)!! }
        // The row shows the stored flag once the view model has read it.
        val wallpaper = Robolectric.buildService(Pixel4DWallpaper::class.java).create().get()
        val stored = runBlocking { wallpaper.scheduler.value.repository.data.first() }.disableScroll
        val shown = awaitValue(stored) { row().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        assertEquals(stored, shown)

        row().config[SemanticsActions.OnClick].action!!.invoke()
        val read = awaitValue(!stored) { runBlocking { wallpaper.scheduler.value.repository.data.first() }.disableScroll }
        assertEquals(!stored, read)
        assertEquals(!stored, awaitValue(!stored) { row().config[SemanticsProperties.ToggleableState] == ToggleableState.On })
        scope.cancel()
    }

    /**
     * A free user's "Personalised ads" row opens UMP's privacy options form; declining there is
     * stored where the ads SDK reads the consent.
     */
    @Test
    fun personalisedAdsRowOpensThePrivacyOptionsForm() {
        val context: Context = RuntimeEnvironment.getApplication()
        val title = context.getString(StringResources.personalisedAdsTitle.id)
        val root = showSettings()
        // The row sits below the first screenful: the list scrolls until it is shown.
        awaitValue(true) {
            clickable(root.node, title) != null || run {
                scrollable(root.node)?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
                false
            }
        }
        clickable(root.node, title)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val form = awaitValue(true) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            .let { ShadowAlertDialog.getLatestAlertDialog() }
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("0000000000", PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", null))
    }

    /** The settings screen (the settings route's home) as an activity's content. */
    private fun showSettings(): Semantics {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
                NavHost(navController, "settings") { composable("settings", content = SettingsComposables.settingsHome) }
            }
        }
        return Semantics(activity.window.decorView)
    }

    private fun scrollable(node: SemanticsNode): SemanticsNode? =
        if (node.config.contains(SemanticsActions.ScrollBy)) node else node.children.firstNotNullOfOrNull { scrollable(it) }

    /** The switch row: the toggleable node whose texts hold the title. */
    private fun rowWith(node: SemanticsNode, title: String): SemanticsNode? {
        if (node.config.contains(SemanticsProperties.ToggleableState) && title in texts(node)) return node
        return node.children.firstNotNullOfOrNull { rowWith(it, title) }
    }
}
