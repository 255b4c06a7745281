/*
 * Signs a user in through Huawei AppGallery Connect auth and converts the signed-in account into a
 * UserModel. fetchUser starts sign-in on the fragment's activity and attaches success, failure and
 * cancel listeners to the returned task. It then suspends on resultChannel until one of them sends
 * a user or null. The success listener copies name, photo, email and uid, then adds stored
 * purchase and subscription flags. The result arrives through the task listeners, so nothing needs
 * to be forwarded from activity results.
 */
package app.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvents
import app.util.AppUtils
import app.util.UserManagerImpl
import com.huawei.agconnect.auth.AGConnectAuth
import com.huawei.agconnect.auth.AGConnectUser
import com.huawei.agconnect.auth.SignInResult
import com.huawei.hmf.tasks.OnCanceledListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.w3d.core.models.UserModel
import kotlinx.coroutines.channels.Channel

class HuaweiLogin(val analytics: AnalyticsEvents) : LoginProvider {
    val resultChannel = Channel<UserModel?>(Channel.UNLIMITED)

    override suspend fun fetchUser(fragment: Fragment): UserModel? {

        AGConnectAuth.getInstance().signIn(
            fragment.requireActivity(),
            1
        )
            .addOnSuccessListener(object : OnSuccessListener<SignInResult> {
                // Builds the model from the signed-in account, logs a successful login, then sends
                // the model to wake the suspended fetchUser.
                override fun onSuccess(signInResult: SignInResult) {
                    val user: AGConnectUser = signInResult.user

                    val item = UserModel(
                        user.displayName,
                        user.photoUrl,
                        ""
                    )
                    item.email = user.email
                    item.oneSignalId = AppUtils.getString("one_signal_id", null)
                    item.loginId = user.uid
                    // Type 3 marks a Huawei login; FacebookLogin sets 2.
                    item.loginType = 3
                    item.pro = UserManagerImpl.isPro()
                    item.proByAds = UserManagerImpl.isProByAds()
                    item.premiumByGoogleNBO = UserManagerImpl.isGoogleNboPremium()
                    item.boughtWallpapers =
                        AppUtils.getValue("bought_wallpapers", HashSet<String>()) as HashSet<String>
                    item.boughtEffects =
                        AppUtils.getValue("bought_effects", HashSet<String>()) as HashSet<String>

                    AnalyticsEvents.logLogin("Huawei", true)
                    resultChannel.trySend(item)
                }
            }).addOnFailureListener(object : OnFailureListener {
                // Logs a failed login and sends null, which LoginRepo.loginWith reports as an
                // Error.
                override fun onFailure(e: java.lang.Exception?) {
                    AnalyticsEvents.logLogin("Huawei", false)
                    resultChannel.trySend(null)
                }
            })
            .addOnCanceledListener(object : OnCanceledListener {
                // A cancelled sign-in also sends null, so the caller sees it the same way as a
                // failure.
                override fun onCanceled() {
                    resultChannel.trySend(null)
                }
            })

        // Suspends until one of the listeners sends a result; with unlimited capacity those
        // sends never block.
        return resultChannel.receive()
    }

    /**
     * Left empty because the sign-in result comes back through the task listeners, not through
     * activity results.
     */
    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun logout() {
        AGConnectAuth.getInstance().signOut()
    }
}
