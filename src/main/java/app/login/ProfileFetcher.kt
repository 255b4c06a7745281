package app.login

import com.facebook.FacebookCallback
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginResult

/**
 * Started by FacebookLogin when a sign-in succeeds before the SDK has the user's profile: it asks
 * for the profile and, once it arrives, hands the same result to the callback again, which now
 * finds the profile. Tracking stops with the first profile.
 */
class ProfileFetcher(
    private val callback: FacebookCallback<LoginResult>,
    private val result: LoginResult
) : ProfileTracker() {

    init {
        Profile.fetchProfileForCurrentAccessToken()
    }

    override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
        if (currentProfile != null) {
            stopTracking()
            callback.onSuccess(result)
        }
    }
}
