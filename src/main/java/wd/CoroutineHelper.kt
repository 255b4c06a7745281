package wd

import android.view.View
import app.ads.util.safeTryCatchCall
import com.w3d.core.models.UserModel

/**
 * Helpers of the old main screen (written from its caller, com/3 MainActivity).
 */
object CoroutineHelper {

    /** Runs call; an Exception is logged and handed to onError (see safeTryCatchCall). */
    fun safe(call: () -> Unit, onError: ((Exception) -> Unit)?) = safeTryCatchCall(call, onError)

    /** The user's kind as analytics records it. */
    fun userType(user: UserModel?): String = when {
        user == null -> "guest"
        user.isPro -> "pro"
        user.isProByAds -> "pro_by_ads"
        else -> "free"
    }

    /** Keeps a second tap from starting the action twice: the view takes no clicks for a second. */
    fun debounceClick(view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000L)
    }
}
