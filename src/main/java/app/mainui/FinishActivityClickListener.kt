package app.mainui

import android.app.Activity
import android.view.View

/**
 * Closes the activity it was made for (the old screens' back buttons). Written from its callers.
 */
class FinishActivityClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
