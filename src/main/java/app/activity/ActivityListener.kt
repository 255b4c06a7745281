/*
 * Open lifecycle handler whose two callbacks do nothing, so subclasses override only the events
 * they need.
 */
package app.activity

import android.app.Activity
import com.onesignal.core.internal.application.IActivityLifecycleHandler as ActivityCallback

open class ActivityListener : ActivityCallback {

    override fun onActivityAvailable(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
