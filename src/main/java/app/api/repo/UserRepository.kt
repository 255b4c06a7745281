package app.api.repo

import app.util.UserManagerImpl
import com.w3d.core.models.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The old screens' signed-in user, kept by UserManagerImpl. Written from its callers: the old login
 * dialog saves the user its sign-in returns, the old notifications list observes whether anyone is
 * signed in, and the premium offer reads the stored user again after a purchase.
 */
class UserRepository {
    private val loggedIn = MutableStateFlow(UserManagerImpl.isLoggedIn())

    fun saveUser(user: UserModel) {
        UserManagerImpl.currentUser = user
        UserManagerImpl.saveUser(true)
        loggedIn.value = true
    }

    fun observeLogin(): Flow<Boolean> = loggedIn

    fun isSignedIn(): Boolean = UserManagerImpl.isSignedIn()

    /** Whether the user is on a premium plan (bought, or earned with ads), as the user manager keeps it. */
    val isVip: Boolean
        get() = UserManagerImpl.isPremium()

    fun refreshUser() {
        UserManagerImpl.refreshUser()
        loggedIn.value = UserManagerImpl.isLoggedIn()
    }
}
