package nc

import androidx.lifecycle.Observer
import com.`in`.w3d.ui.activity.MainActivity
import wd.AppConfig

/**
 * With the remote config in, the old main screen checks for an update and for the ads consent
 * (deferred until the screen is resumed). id is the caller's number for this observer.
 */
class ConfigObserver(private val activity: MainActivity, val id: Int) : Observer<AppConfig.Values> {
    override fun onChanged(value: AppConfig.Values) {
        activity.checkForUpdate()
        if (activity.isActivityResumed) activity.requestConsent() else activity.pendingConsentCheck = true
    }
}
