/*
 * Both tests route Credential Manager through useSignInService, start a server in the
 * TemporaryFolder, and host ImageErrorView(null) inside a NavHost under
 * BottomNavigation.LocalNavController so the sheet can navigate. The account to sign in is passed
 * through system properties. clearAccount removes them after each test so one test's account
 * cannot leak into the next. The provider button is found by its formatted resource label, and the
 * user repository comes from Koin's GlobalContext. Each server is stopped in finally even when an
 * assertion fails.
 */
package sheets

import J4.BottomNavigation
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.login2.LoggedIn
import app.login2.UserRepository
import app.login2.startServer
import app.login2.useSignInService
import com.`in`.w3d.AppTestSupport
import com.`in`.w3d.R
import errors.ImageErrorView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.app.Activity
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The login prompt offers the sign-in providers; tapping Google signs the device's Google account in
 * (the sign-in service stand-in), registers it on the server stand-in, and the prompt closes. With no
 * account to give, the credential is refused: the user stays signed out and the prompt shows why.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun clearAccount() {
        System.clearProperty("parallax.signin.account")
        System.clearProperty("parallax.signin.name")
    }

    @Test
    fun googleButtonSignsTheUserInOnTheServer() {
        val context = RuntimeEnvironment.getApplication()
        // Credential Manager answers through the sign-in service stand-in, as in GoogleSignInTest.
        useSignInService(context)
        val server = startServer(tmp.root.toPath())
        System.setProperty("parallax.signin.account", "dana@example.com")
        System.setProperty("parallax.signin.name", "Dana")
        try {
            // lateinit because the controller only exists once composition runs; it is read only
            // after await has let the screen compose.
            lateinit var navController: NavHostController
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                navController = rememberNavController()
                CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
                    // Starting at "opener" and navigating to "login" leaves opener on the back
                    // stack, so the sheet closing shows up as the current route going back to
                    // "opener".
                    NavHost(navController, "opener") {
                        composable("opener") {}
                        composable("login") { ImageErrorView(null) }
                    }
                    // Keyed on the controller, the effect runs once, after the NavHost has set its
                    // graph.
                    LaunchedEffect(navController) { navController.navigate("login") }
                }
            }
            val sheet = SheetSemantics(activity)
            // The label is built from the same resource and provider name the sheet uses, so the
            // match holds in any locale.
            sheet.click(activity.getString(R.string.login_sheet_provider, "Google"))
            val users = GlobalContext.get().get<UserRepository>()
            // userState.first() returns the current state, and as? yields null until it is
            // LoggedIn, so await keeps polling. runBlocking is used because await's read lambda is
            // not suspending.
            val user = sheet.await { runBlocking { users.userState.first() as? LoggedIn } }.user
            assertEquals("Dana", user.name)
            // The id is assigned by the server, so only its presence is checked.
            assertTrue(user.userId.isNotEmpty())
            // takeIf turns any other route into null, so await waits until "opener" is current
            // again.
            assertEquals("opener", sheet.await { navController.currentDestination?.route?.takeIf { it == "opener" } })
        } finally {
            server.stop()
        }
    }

    @Test
    fun refusedCredentialLeavesTheUserSignedOutWithTheMessage() {
        val context = RuntimeEnvironment.getApplication()
        useSignInService(context)
        val server = startServer(tmp.root.toPath())
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                val navController = rememberNavController()
                CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
                    // Here login is the start destination, since this test checks only the message
                    // and the missing user id.
                    NavHost(navController, "login") { composable("login") { ImageErrorView(null) } }
                }
            }
            val sheet = SheetSemantics(activity)
            sheet.click(activity.getString(R.string.login_sheet_provider, "Google"))
            // No Google account: the sheet sends the user to add one; they come back without one.
            val addAccount = sheet.await { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(Settings.ACTION_ADD_ACCOUNT, addAccount.intent.action)
            // RESULT_CANCELED with no data stands for the user coming back without adding an
            // account.
            shadowOf(activity).receiveResult(addAccount.intent, Activity.RESULT_CANCELED, null)
            val message = activity.getString(R.string.login_sheet_failed, "No Google account on this device")
            // await returns only once that exact formatted string is among the shown texts.
            sheet.await { message.takeIf { it in sheet.texts() } }
            val users = GlobalContext.get().get<UserRepository>()
            assertNull(runBlocking { users.getCurrentUserId() })
        } finally {
            server.stop()
        }
    }
}
