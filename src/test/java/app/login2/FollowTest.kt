/*
 * Builds a ServerGraph directly instead of using the Koin-based onServer. FollowRepository is
 * constructed by hand from the graph's UserRepository, a FollowApi built on its Retrofit, and its
 * error reporter. Each registerUser switches the current user: Bob, then Ann, who follows, then
 * Bob again for the followers list. The test ends by requiring that nothing reached the reporter,
 * and the finally block stops the server even when an assertion fails.
 */
package app.login2

import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import wallpaper.ApiSuccess

/**
 * Sign-in and follows on the server stand-in: a user registered through UserRepository follows
 * another, who then finds them among their followers through FollowRepository.
 */
@RunWith(RobolectricTestRunner::class)
class FollowTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun registeredUserFollowsAnotherWhoListsThemAsFollower() = runBlocking {
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
        try {
            val users = graph.userRepository
            val follows = FollowRepository(users, graph.retrofit.create(FollowApi::class.java), graph.errorReporter)

            users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
            // After registerUser, getCurrentUserId gives the id of the user just signed in; the !!
            // fails the test if there is none.
            val bob = users.getCurrentUserId()!!
            users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
            val ann = users.getCurrentUserId()!!
            // Two different Google accounts must get different ids, or the follow checks below
            // would prove nothing.
            assertTrue(bob != ann)
            assertTrue(follows.followUser(bob, true))
            // Ann finds Bob among her followings.
            assertEquals(listOf(bob), (follows.getFollowings(0, 20, null) as ApiSuccess).data.map { it.userId })

            // Bob signs in again and lists his followers.
            users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
            // Registering the same Google account again must give back the same id as the first
            // time.
            assertEquals(bob, users.getCurrentUserId())
            val followers = follows.getFollowers(0, 20, null) as ApiSuccess
            assertEquals(listOf(ann), followers.data.map { it.userId })
            // Any exception logged through the graph's reporter during these calls fails the test
            // here.
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            // The graph starts its server in its constructor, so stopping it is left to the
            // caller.
            graph.server.stop()
        }
    }
}
