/*
 * Signs in two users on the server that onServer runs, builds the user search view model from that
 * Koin graph, then sends it text updates and polls its UI state after each. waitFor runs the main
 * looper's queued work between checks, so state set from the view model's coroutines becomes
 * visible here.
 */
package app.feature.list

import android.os.Looper
import app.login2.UserSearchKey
import app.login2.UserSearchPager
import app.result.RemoteStateEmpty
import app.result.Success
import app.user.model.UserModel
import app.login2.onServer
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user search screen on the program's Koin graph and the server stand-in: typing a name lists
 * that user; emptying the text leaves no results and loads nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ListViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Runs queued main-looper tasks, then checks the condition, sleeping 10 ms between tries, for
     * at most 1000 tries. It returns quietly on timeout, so the assertion after each wait is what
     * reports a failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (attempt in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun searchFindsUserByNameAndEmptyQueryClears() {
        onServer(tmp.root.toPath()) { koin, _ ->
            val ann = runBlocking {
                // Bob is signed in too, so a search for "Ann" has a second user it must leave out.
                val ann = koin.signIn("Ann")
                koin.signIn("Bob")
                ann
            }

            val viewModel = koin.get<ListViewModel> { parametersOf("") }
            viewModel.onEvent(SearchTextUpdated("Ann"))
            // found() stays null until the content is a Success; the unchecked cast takes that
            // Success data to be a list of users.
            @Suppress("UNCHECKED_CAST")
            fun found() = ((viewModel.uiState.value as UserSearchState).content as? Success)?.data as List<UserModel>?
            waitFor { found() != null }
            assertEquals(listOf(ann), found()?.map { it.userId })

            viewModel.onEvent(SearchTextUpdated(""))
            // The assertion below repeats this condition because waitFor does not fail when it
            // times out.
            waitFor { (viewModel.uiState.value as UserSearchState).content == RemoteStateEmpty }
            assertEquals(RemoteStateEmpty, (viewModel.uiState.value as UserSearchState).content)
            // No page is asked for the empty query.
            assertEquals(null, koin.get<UserSearchPager>().offsets[UserSearchKey("")])
        }
    }
}
