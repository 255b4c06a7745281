/*
 * Seeds the server through the Koin graph so that Ann has commented on Bob's wallpaper. It then
 * drives the notifications view model as Bob with events and polls its uiState through awaitData.
 * It checks that the notification appears in the recent list and that, after a click event, it
 * moves to the earlier list.
 */
package app.notifications3

import android.os.Looper
import app.comments.CommentRepository
import app.result.Success
import app.login2.onServer
import app.login2.post
import app.login2.signIn
import com.`in`.w3d.AppTestSupport
import kotlinx.coroutines.runBlocking
import model.WallpaperNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notifications screen on the server stand-in: Ann's comment on Bob's wallpaper shows as a
 * recent notification for Bob; opening it moves it to the earlier ones.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    @get:Rule
    val app = AppTestSupport()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun commentYieldsNotificationMarkedReadOnOpen() {
        // The notifications screen's view model from the program's Koin graph.
        onServer(tmp.root.toPath()) { koin, _ ->
            runBlocking {
                val bob = koin.signIn("Bob")
                assertTrue(koin.post(bob, "Hills", "hills").isSuccessful)
                koin.signIn("Ann")
                assertTrue(koin.get<CommentRepository>().postComment("hills", "Nice"))
                koin.signIn("Bob")
            }

            val viewModel = koin.get<WallpaperViewModel>()
            viewModel.onEvent(LoadMore)
            val recent = awaitData(viewModel) { it.recent.isNotEmpty() }.recent
            assertEquals(listOf("hills"), recent.map { (it as WallpaperNotification).wallpaper.key })

            viewModel.onEvent(NotificationClickEvent(recent.single()))
            val read = awaitData(viewModel) { it.earlier.isNotEmpty() }
            assertEquals(emptyList<Any>(), read.recent)
            assertEquals(recent, read.earlier)
        }
    }

    /**
     * Polls up to 500 times, idling the Robolectric main looper so work queued there runs, then
     * sleeping 10 ms, which adds up to about 5 s of sleep before giving up. It returns the first
     * Success data that passes done. If none passes, it returns the last Success data and leaves
     * the caller's assertions to fail. The `!!` throws if no Success was ever seen.
     */
    private fun awaitData(viewModel: WallpaperViewModel, done: (NotificationsData) -> Boolean): NotificationsData {
        var data: NotificationsData? = null
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            data = (viewModel.uiState.value.data as? Success)?.data as NotificationsData?
            if (data != null && done(data)) break
            Thread.sleep(10)
        }
        return data!!
    }
}
