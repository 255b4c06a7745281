package app.user

import app.user.model.UserModel
import app.user.model.UserStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import com.`in`.w3d.AppTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The user store (the app's own, from its Koin graph): a saved user and status come back through its DataStore flows. */
@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    @get:Rule
    val app = AppTestSupport()


    @Test
    fun savedUserAndStatusAreReadBack() = runBlocking {
        val store = GlobalContext.get().get<UserPreferences>()
        // Nothing stored yet: no user, and a status with both flags false.
        assertEquals(null, store.userFlow.first())
        assertEquals(UserStatus(isProUser = false, isSuperUser = false), store.userStatusFlow.first())

        val user = UserModel("", "Ann", "u1", 2, 3, 4, 5, false)
        store.saveUser(user)
        store.saveUserStatus(UserStatus(isProUser = true, isSuperUser = false, wallpapersBought = setOf("w1")))

        assertEquals(user, store.userFlow.first())
        assertEquals(setOf("w1"), (store.userStatusFlow.first() as UserStatus).wallpapersBought)

        // Logging out clears the user and keeps the status.
        store.clearUser()
        assertEquals(null, store.userFlow.first())
        assertEquals(true, (store.userStatusFlow.first() as UserStatus).isProUser)
    }
}
