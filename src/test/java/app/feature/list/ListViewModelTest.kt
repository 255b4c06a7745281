package app.feature.list

import android.os.Looper
import app.login2.ServerGraph
import app.login2.UserSearchKey
import app.login2.UserSearchPager
import app.login2.WallpaperCallback
import app.net.follow.FollowRepository
import app.net.follow.api.FollowApi
import app.result.RemoteStateEmpty
import app.result.Success
import app.user.UserListCache
import app.user.UserSearchRepository
import app.user.model.UserModel
import app.wallpaper.users.LayerUserSync
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.RemoteApi

/**
 * The user search screen on the server stand-in: typing a name lists that user; emptying the text
 * leaves no results and loads nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ListViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun waitFor(done: () -> Boolean) {
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun searchFindsUserByNameAndEmptyQueryClears() {
        val graph = ServerGraph(RuntimeEnvironment.getApplication(), tmp.root.toPath())
        try {
            val users = graph.userRepository
            // As app/di KoinDefinition 8/11/12 and ModuleDefinitions 17 build them.
            val pager = UserSearchPager(
                UserSearchRepository(users, graph.retrofit.create(RemoteApi::class.java), graph.errorReporter),
                UserListCache(WallpaperCallback())
            )
            val follows = FollowRepository(users, graph.retrofit.create(FollowApi::class.java), graph.errorReporter)
            val ann = runBlocking {
                users.registerUser(1, "google-ann", "Ann", "", "ann@example.com")
                val ann = users.getCurrentUserId()!!
                users.registerUser(1, "google-bob", "Bob", "", "bob@example.com")
                ann
            }

            val viewModel = ListViewModel("", pager, LayerUserSync(users, follows))
            viewModel.onEvent(SearchTextUpdated("Ann"))
            fun found() = ((viewModel.uiState.value as UserSearchState).content as? Success)?.data as List<UserModel>?
            waitFor { found() != null }
            assertEquals(listOf(ann), found()?.map { it.userId })

            viewModel.onEvent(SearchTextUpdated(""))
            waitFor { (viewModel.uiState.value as UserSearchState).content == RemoteStateEmpty }
            assertEquals(RemoteStateEmpty, (viewModel.uiState.value as UserSearchState).content)
            // No page is asked for the empty query.
            assertEquals(null, pager.offsets[UserSearchKey("")])
            assertEquals(emptyList<Throwable>(), graph.reported)
        } finally {
            graph.server.stop()
        }
    }
}
