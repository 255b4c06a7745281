package observers

import android.widget.Toast
import androidx.lifecycle.Observer
import com.`in`.w3d.ui.activity.ProfileActivity

/**
 * Shows the old profile view model's messages (string resources) as toasts. Written from its
 * caller (com/3 ProfileActivity).
 */
class MessageObserver(
    private val activity: ProfileActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : Observer<Int> {
    override fun onChanged(value: Int) {
        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
    }
}
