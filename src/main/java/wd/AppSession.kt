package wd

import app.util.AppPrefs
import app.util.UserManagerImpl
import com.`in`.w3d.AppLWP
import com.w3d.core.models.UserModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user as the old main screen reads it, over the app's one user store,
 * UserManagerImpl. Written from its caller (com/3 MainActivity).
 */
object AppSession {

    private val user = MutableStateFlow(UserManagerImpl.currentUser)

    private val config = MutableStateFlow(AppConfig.remoteConfig)

    val isLoggedIn: Boolean get() = UserManagerImpl.isLoggedIn()

    val currentUser: UserModel? get() = UserManagerImpl.currentUser

    /** Premium users, paid or by ads, see no ads. */
    fun isAdFree(): Boolean = UserManagerImpl.isPremium()

    fun isPremiumActive(): Boolean = UserManagerImpl.isPremium()

    /** A user counts as new for the first day after the app was installed. */
    fun isNewUser(): Boolean {
        val context = AppLWP.getInstance()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return System.currentTimeMillis() - installed < 24L * 60 * 60 * 1000
    }

    /** A user marked blocked (the "is_user_blocked" preference) is offered no premium. */
    fun isUserBlocked(): Boolean = AppPrefs.getBoolean("is_user_blocked", false)

    /** The server's paid flag: pro, as the lifetime purchase gives it. */
    fun activatePro() = UserManagerImpl.unlockAllWallpapers()

    /** Premium by ads starts its time window now. */
    fun activateProByAds() {
        AppPrefs.putLong("ad_premium_time", System.currentTimeMillis())
        currentUser?.is_pro_from_ads = true
    }

    /** Stores the current user and hands it to userFlow; with [notify] the open screens are told. */
    fun saveUser(notify: Boolean) {
        UserManagerImpl.saveUser(true)
        user.value = UserManagerImpl.currentUser
        if (notify) UserManagerImpl.notifyUserUpdated()
    }

    fun userFlow(): Flow<UserModel?> = user

    /** The remote config the screen reads its update check from. */
    fun configFlow(): Flow<AppConfig.Values> = config
}
