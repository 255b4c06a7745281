/*
 * Keeps the signed-in user and their purchase status in step across local preferences, the remote
 * API and the OneSignal push identity. On construction it starts three coroutines on a
 * Default-dispatcher scope. The first logs OneSignal in whenever a stored user appears, the second
 * emits IDLE on loadState on every status change, and the third runs sessionStart. registerUser
 * sends the stored status and the sign-up fields to remoteApi, then saves the returned profile
 * together with a status merged from local and server purchases. Failures go to errorReporter and
 * are emitted on searchState, and logoutUser clears the stored user and logs OneSignal out.
 */
package app.login2

import analytics.firebase.ErrorReporter
import android.net.Uri
import app.billing.BillingRepository
import remote.RemoteApi
import app.session.SessionStore
import app.user.UserPreferences
import app.user.model.UserModel
import app.user.model.UserStatus
import app.user.network.RegisterUserRequestModel
import app.wallpaper7.WallpaperRepository
import wallpaper.LoadState
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class UserRepository(
    val userStore: UserPreferences,
    val remoteApi: RemoteApi,
    val sessionStore: SessionStore,
    val billing: BillingRepository,
    val settingsStore: WallpaperRepository,
    val errorReporter: ErrorReporter
) {

    val scope = CoroutineScope(Dispatchers.Default)
    val searchState = MutableSharedFlow<SignInResult>().apply { tryEmit(SignInIdle) }
    /**
     * Wraps the stored user in LoggedIn and yields null while no user is stored, so callers can
     * test for LoggedIn alone.
     */
    val userState = (userStore.userFlow as Flow<UserModel?>).map { user -> user?.let { LoggedIn(it) } }
    val cachedUsers = userStore.userFlow as Flow<UserModel?>
    val usersFlow = userStore.userStatusFlow as Flow<UserStatus>
    val loadState = MutableSharedFlow<LoadState>().apply { tryEmit(LoadState.IDLE) }

    init {

        scope.launch {

            // Runs for as long as the scope lives; a null emission, as after clearUser, skips the
            // login call.
            cachedUsers.collect { user ->

                if (user != null) {
                    OneSignal.login(user.userId)
                }
            }
        }

        scope.launch {

            usersFlow.collect {

                loadState.emit(LoadState.IDLE)
            }
        }

        scope.launch { sessionStart() }
    }

    suspend fun getCurrentUserId(): String? {
        // first() suspends until the user flow emits once and then takes that value, so this
        // returns null when no user is stored.
        val currentRegistration = userState.first() as? LoggedIn
        return currentRegistration?.user?.userId
    }

    suspend fun logoutUser() {
        userStore.clearUser()

        OneSignal.logout()
    }

    suspend fun reportError(e: Exception) {
        searchState.emit(Failed(e))
    }

    suspend fun registerUser(os: Int, name: String, email: String, device: String, darkPanelAwareness: String) {

        // The stored status is read once, so purchases saved while the request is in flight are
        // neither sent nor merged; this local name hides the property of the same name for the
        // rest of the method.
        val usersFlow = usersFlow.first()

        val request = RegisterUserRequestModel(
            boughtWallpapers = usersFlow.wallpapersBought.toList(),
            boughtEffects = usersFlow.effectsBought.toList(),
            oneSignalId = OneSignal.User.onesignalId,
            loginId = name,
            loginType = os,
            isProUser = usersFlow.isProUser,
            isSuperUser = usersFlow.isSuperUser,
            userName = email,
            profilePic = device,
            email = darkPanelAwareness
        )

        try {

            val from = remoteApi.getItemOption(request)
            val mediaStatus = UserModel(
                profilePicUrl = from.profilePic,
                userId = from.userId,
                name = from.name,
                postCount = from.postCount,
                likeCount = from.likeCount,
                followersCount = from.followersCount,
                followingsCount = from.followingsCount,
                isFollowed = from.isFollowed
            )
            val currentStatus = UserStatus(
                wallpapersBought = from.boughtWallpapers.toSet(),
                effectsBought = from.boughtEffects.toSet(),
                isProUser = from.isProUser,
                isSuperUser = from.isSuperUser
            )
            // Local and server status are merged so that nothing already held on the device is
            // lost: flags are ORed and sets are unioned. For example, local wallpapers {w1} and
            // server {w2} give {w1, w2}, and local pro false with server pro true gives true.
            val isProUser = usersFlow.isProUser || from.isProUser
            val isSuperUser = usersFlow.isSuperUser || from.isSuperUser
            val boughtWallpapers = from.boughtWallpapers.toSet() + usersFlow.wallpapersBought
            val boughtEffects = from.boughtEffects.toSet() + usersFlow.effectsBought
            val newStatus = UserStatus(wallpapersBought = boughtWallpapers, effectsBought = boughtEffects, isProUser = isProUser, isSuperUser = isSuperUser)

            // The user and status are saved only after the request succeeds, and both are stored
            // before the OneSignal and error-reporter ids are set.
            userStore.saveUser(mediaStatus)
            userStore.saveUserStatus(newStatus)

            OneSignal.login(mediaStatus.userId)
            errorReporter.setUserId(mediaStatus.userId)
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "registerUser"))
            reportError(e)
        }
    }

    /**
     * Returns true when the uri has a query parameter whose name equals action, whatever its value
     * is; the check runs on the Default dispatcher.
     */
    suspend fun handleLink(uri: Uri, action: String): Boolean = (scope.async { uri.getQueryParameter(action) != null }).await()
}
