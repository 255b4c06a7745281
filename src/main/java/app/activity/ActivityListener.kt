package app.activity

import android.app.Activity

/**
 * No-op base for ActivityCallback; subclasses override only the callbacks they need.
 */
open class ActivityListener : ActivityCallback {

    override fun onActivityAvailable(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
