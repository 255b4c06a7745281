/*
 * Ann posts the "hills" wallpaper, then 25 users are registered one after another, each liking it
 * through LikesSyncer while current. The LikesViewModel for "hills" is shown through UserSection
 * in a resumed ComponentActivity. The test then polls the view model's state until it holds 25
 * users. With 25 likers, that count can only be reached once a second page has loaded.
 */
package app.likes

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import J4.BottomNavigation.LocalNavController
import app.login2.UserRepository
import app.result.Success
import app.user.model.UserModel
import app.likes2.LikesSyncer
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.ComposeUtils.UserSection

/**
 * The likes list on screen (UserSection) with more likers than one page of 20: the rows it shows
 * reach the list's collector (ListCollector kind 0), whose scroll event loads the next page, so
 * all 25 show.
 */
@RunWith(RobolectricTestRunner::class)
class LikesListPagingTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun shownRowsLoadTheNextPage() {
        onServer(tmp.root.toPath()) { koin, _ ->
            val users = koin.get<UserRepository>()
            runBlocking {
                koin.post(koin.signIn("Ann"), "Hills", "hills")
                for (i in 1..25) {
                    // registerUser leaves this new user current, so the setLiked below is made as
                    // user i and adds a distinct liker each round.
                    users.registerUser(1, "google-u$i", "User $i", "", "u$i@example.com")
                    assertTrue(koin.get<LikesSyncer>().setLiked("hills", true))
                }
            }

            val viewModel = koin.get<LikesViewModel> { parametersOf("hills") }
            // setup() takes the activity through its lifecycle so that setContent composes right
            // away.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                // UserSection gets a nav controller through LocalNavController, the way the app's
                // screens receive one.
                CompositionLocalProvider(LocalNavController provides rememberNavController()) { UserSection(viewModel) }
            }

            var liked = emptyList<UserModel>()
            // Up to 1000 rounds of 10 ms. The loop stops only at exactly 25, so a list that passes
            // 25 keeps polling and then fails the size check.
            for (attempt in 0 until 1000) {
                shadowOf(Looper.getMainLooper()).idle()
                liked = ((viewModel.uiState.value.content as? Success)?.data as List<UserModel>?).orEmpty()
                if (liked.size == 25) break
                Thread.sleep(10)
            }
            assertEquals(25, liked.size)
            // Compared as sets, so order is not checked. Together with the size check of 25, the
            // match also rules out duplicates and gaps.
            assertEquals((1..25).map { "User $it" }.toSet(), liked.map { it.name }.toSet())
        }
    }
}
