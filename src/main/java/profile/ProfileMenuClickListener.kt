package profile

import android.view.View
import android.widget.ImageView
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.ProfileActivity
import popup.ActionPopup

/**
 * The old profile's overflow button: opens its menu, whose one action blocks the shown user
 * (ProfileActivity.UserActionClickListener). Written from its caller (com/3 ProfileActivity).
 */
class ProfileMenuClickListener(
    private val anchor: ImageView,
    private val activity: ProfileActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActionPopup(anchor, R.string.block_user, ProfileActivity.UserActionClickListener(activity))
    }
}
