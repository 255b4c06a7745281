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
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import androidx.compose.ui.platform.AbstractComposeView
import androidx.navigation.NavHostController
import androidx.work.WorkManager
import app.login2.Semantics.Companion.click
import app.login2.Semantics.Companion.find
import app.login2.Semantics.Companion.held
import app.navigation2.SettingsScreen
import com.parallax.app.MainActivity
import com.parallax.data.auto.change.AutoChangeWorker
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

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

    /**
     * Auto-change switched on and its interval set to 3 hours on the settings screen's view model
     * (the program's graph): the worker is queued again at the stored interval.
     */
    @Test
    fun autoChangeWorkerIsQueuedAtTheStoredInterval() {
        val context: Context = RuntimeEnvironment.getApplication()
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        val work = WorkManager.getInstance(context)
        fun interval() = work.getWorkInfosForUniqueWork(AutoChangeWorker::class.java.simpleName).get().singleOrNull()?.periodicityInfo?.repeatIntervalMillis
        viewModel.uiState.value.sections.flatMap { it.items }.filterIsInstance<SwitchSettingsItem>().single { it.key == SettingKey.AUTO_CHANGE }.onChange(true)
        awaitValue(true) { interval() != null }
        viewModel.onEvent(SettingsSheetResult("CHANGE_INTERVAL", 3))
        assertEquals(TimeUnit.HOURS.toMillis(3), awaitValue(TimeUnit.HOURS.toMillis(3)) { interval() })
    }

    /**
     * The program started from its launcher activity, its settings opened on the main controller:
     * the battery-optimisation row opens the system's battery optimisation settings.
     */
    @Test
    fun batteryRowOpensTheSystemBatterySettings() {
        val context: Context = RuntimeEnvironment.getApplication()
        val battery = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        shadowOf(context.packageManager).addResolveInfoForIntent(battery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "com.android.settings.Settings" }
        })
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val composeView = find(activity.window.decorView, AbstractComposeView::class.java)!!
        held(composeView, NavHostController::class.java)!!.navigate(SettingsScreen.INSTANCE)
        val screen = Semantics(composeView)
        val title = context.getString(StringResources.batteryOptimisationTitle.id)
        // The row sits below the first screenful: the list scrolls until it is shown.
        screen.waitFor("battery row not shown") {
            clickable(screen.node, title) != null || run {
                scrollable(screen.node)?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
                false
            }
        }
        click(clickable(screen.node, title)!!)
        screen.waitFor("battery settings not opened", 5) { shadowOf(activity).peekNextStartedActivity()?.action == battery.action }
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
