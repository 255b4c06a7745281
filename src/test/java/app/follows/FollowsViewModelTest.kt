/*
 * Tests the followers and followings lists through FollowsViewModel taken from the global Koin
 * graph, with onServer pointing that graph at a StubServer in a temporary folder. The order of
 * signIn calls decides who is current at each step. Bob signs in first, then Ann, so Ann is
 * current when followUser runs. Bob signs in again before the followers list is read. listed
 * builds a view model for the given LayerRef and polls its uiState until a non-empty list shows.
 */
package app.follows

import android.os.Looper
import app.layers.LayerRef
import app.net.follow.FollowRepository
import app.result.Success
import app.user.model.UserModel
import app.login2.onServer
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The followers and followings screens on the program's Koin graph and the server stand-in: after
 * Ann follows Bob, Bob's followers list shows Ann and Ann's followings list shows Bob.
 */
@RunWith(RobolectricTestRunner::class)
class FollowsViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Suppress("UNCHECKED_CAST")
    private fun listed(key: LayerRef): List<UserModel> {
        // The view model is resolved with key as its Koin parameter. In this test LayerRef.Other
        // gives the followings list and LayerRef.Source the followers list.
        val viewModel = GlobalContext.get().get<FollowsViewModel> { parametersOf(key) }
        var users = emptyList<UserModel>()
        // Polls up to 1000 rounds of 10 ms, about 10 s. Each round idles the main looper so posted
        // work runs, then reads the state. A state that is not Success, or has null data, counts
        // as empty, so a timeout returns an empty list and the caller's assertions fail.
        for (attempt in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            users = ((viewModel.uiState.value.content as? Success)?.data as List<UserModel>?).orEmpty()
            if (users.isNotEmpty()) break
            Thread.sleep(10)
        }
        return users
    }

    @Test
    fun bothFollowListsShowTheFollow() {
        onServer(tmp.root.toPath()) { koin, _ ->
            val follows = koin.get<FollowRepository>()
            val (ann, bob) = runBlocking {
                val bob = koin.signIn("Bob")
                val ann = koin.signIn("Ann")
                // Ann signed in last, so she is the current user here and the call makes Ann
                // follow Bob; the pair returned keeps both ids for the checks below.
                assertTrue(follows.followUser(bob, true))
                ann to bob
            }

            // Ann's followings.
            assertEquals(listOf(bob), listed(LayerRef.Other).map { it.userId })

            // Bob signs in again and opens his followers.
            runBlocking { koin.signIn("Bob") }
            val followers = listed(LayerRef.Source)
            assertEquals(listOf(ann), followers.map { it.userId })
            assertEquals(listOf("Ann"), followers.map { it.name })
        }
    }
}
