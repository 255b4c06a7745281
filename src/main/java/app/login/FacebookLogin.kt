/*
 * Signs a user in through the Facebook SDK and turns the result into a UserModel. fetchUser
 * registers a callback, starts the login from the fragment, then suspends on resultChannel until a
 * callback sends a user or null. The SDK only reaches that callback if the host passes activity
 * results through onActivityResult2 to the shared callbackManager, so fetchUser cannot return
 * without that forwarding. Each callback unregisters itself before it sends, and buildUserModel
 * fills the model from the profile plus stored purchase and subscription flags.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvents
import app.util.AppUtils
import app.util.UserManagerImpl
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.ImageRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.w3d.core.models.UserModel
import kotlinx.coroutines.channels.Channel

class FacebookLogin(val analytics: AnalyticsEvents) : LoginProvider {
    /**
     * Lazy, so one CallbackManagerImpl is created on first use and the same instance serves both
     * registerCallback and onActivityResult2; they must share it for the result to reach the
     * callback.
     */
    private val callbackManagerLazy by lazy {
        CallbackManagerImpl()
    }

    /**
     * Unlimited capacity means trySend() from a callback never fails for lack of space, and
     * fetchUser() suspends on receive() until some callback sends a value.
     */
    val resultChannel = Channel<UserModel?>(Channel.UNLIMITED)

    override suspend fun fetchUser(fragment: Fragment): UserModel? {
        val facebookFetch = LoginManager.getInstance()

        facebookFetch.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(facebookResult: LoginResult) {
                    AnalyticsEvents.logLogin("Facebook", true)
                    // Unregistering here keeps this callback from staying attached once the login
                    // has finished.
                    LoginManager.getInstance().unregisterCallback(callbackManager)

                    // With no cached profile yet, the result and this callback go to
                    // ProfileFetcher and nothing is sent on the channel in this branch.
                    if (Profile.getCurrentProfile() == null) {
                        ProfileFetcher(this, facebookResult)
                    } else {
                        resultChannel.trySend(buildUserModel(Profile.getCurrentProfile()!!, facebookResult.accessToken.token))
                    }
                }

                override fun onError(exception: FacebookException) {
                    AnalyticsEvents.logLogin("Facebook", false)
                    LoginManager.getInstance().unregisterCallback(callbackManager)
                    // Null marks a failed login; LoginRepo.loginWith turns it into an Error
                    // result.
                    resultChannel.trySend(null)
                }

                override fun onCancel() {
                    AnalyticsEvents.logLogin("Facebook", false)
                    LoginManager.getInstance().unregisterCallback(callbackManager)
                    resultChannel.trySend(null)
                }
            }
        )
        // Only public_profile is requested, so the model built here carries no email, unlike the
        // Huawei one.
        LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("public_profile"))

        // Suspends until a callback sends; receive returns the next value queued in the channel.
        return resultChannel.receive()
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    val callbackManager: CallbackManager
        get() = callbackManagerLazy

    /**
     * The picture URI asks for a 400 by 400 image and passes the current access token only while
     * it is active, otherwise an empty string.
     */
    private fun buildUserModel(profile: Profile, token: String): UserModel {
        return UserModel(
            profile.firstName,
            ImageRequest.getProfilePictureUri(
                profile.id,
                400,
                400,
                if (AccessToken.isCurrentAccessTokenActive()) AccessToken.getCurrentAccessToken()!!.token else ""
            ).toString(),
            ""
        )
            .also {
                it.oneSignalId = AppUtils.getString("one_signal_id", null)
                it.loginId = profile.id
                it.loginToken = token
                // Type 2 marks a Facebook login; HuaweiLogin sets 3.
                it.loginType = 2
                it.pro = UserManagerImpl.isPro()
                it.proByAds = UserManagerImpl.isProByAds()
                it.premiumByGoogleNBO = UserManagerImpl.isGoogleNboPremium()
                it.boughtWallpapers =
                    AppUtils.getValue("bought_wallpapers", HashSet<String>()) as HashSet<String>
                it.boughtEffects =
                    AppUtils.getValue("bought_effects", HashSet<String>()) as HashSet<String>
            }
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }
}
