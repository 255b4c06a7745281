package signin

import android.app.Activity
import app.comments.CommentRepository
import app.likes.LikesRepository
import app.login2.Failed
import app.login2.LoggedIn
import app.login2.LoginLoading
import app.login.LoginViewModel
import app.login2.UserRepository
import app.wallpaper.users.LayerUserSync
import app.login2.SignInResult
import app.login2.post
import app.login2.startServer
import app.login2.useSignInService
import com.`in`.w3d.AppTestSupport
import androidx.credentials.exceptions.NoCredentialException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.GlobalContext

/**
 * Google sign-in through Credential Manager against the sign-in service stand-in: the named account
 * is registered on the server stand-in and signed in and can like and comment, logging out clears
 * the session and liking is refused (a follow shows the login prompt), and with no
 * credential to give the user stays signed out and the attempt ends Failed.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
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
    fun signInRegistersSignOutClearsAndNoCredentialStaysSignedOut() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        useSignInService(context)
        val server = startServer(tmp.root.toPath())
        val koin = GlobalContext.get()
        val users = koin.get<UserRepository>()
        val results = mutableListOf<SignInResult>()
        val collector = launch(Dispatchers.Unconfined) { users.searchState.collect { results += it } }
        try {
            // The Google provider among those the login screen's view model offers.
            val provider = koin.get<LoginViewModel>().authProviders.filterIsInstance<GoogleAuthProvider>().single()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

            System.setProperty("parallax.signin.account", "carol@example.com")
            System.setProperty("parallax.signin.name", "Carol")
            provider.signInInteractive(activity)
            val user = (users.userState.first() as LoggedIn).user
            assertEquals("Carol", user.name)
            assertTrue(user.userId.isNotEmpty())
            assertEquals(listOf<SignInResult>(LoginLoading), results)

            // Signed in, the user can post, like and comment.
            assertTrue(koin.post(user.userId, "Hills", "hills").isSuccessful)
            val likes = koin.get<LikesRepository>()
            assertTrue(likes.setLiked("hills", true))
            assertTrue(koin.get<CommentRepository>().postComment("hills", "Mine"))

            // Signing in again with the same account finds the same user on the server.
            users.logoutUser()
            assertNull(users.getCurrentUserId())
            // Signed out, liking is refused again.
            assertFalse(likes.setLiked("hills", false))
            // and the screens' follow path (LayerUserSync) shows the login prompt instead.
            var prompted = false
            koin.get<LayerUserSync>().updateUsers(user, listOf(user), { prompted = true }, {})
            assertTrue(prompted)
            provider.signInSilently(activity, null)
            assertEquals(user.userId, users.getCurrentUserId())

            users.logoutUser()
            System.clearProperty("parallax.signin.account")
            results.clear()
            provider.signInSilently(activity, null)
            assertNull(users.getCurrentUserId())
            assertTrue((results.single() as Failed).ex is NoCredentialException)
        } finally {
            collector.cancel()
            server.stop()
        }
    }
}
