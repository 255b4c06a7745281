package nc

import android.widget.TextView
import androidx.lifecycle.Observer
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.MainActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.w3d.core.models.UserModel

/**
 * Shows the signed-in user's name and picture in the old main screen's menu. id is the caller's
 * number for this observer.
 */
class UserObserver(private val activity: MainActivity, val id: Int) : Observer<UserModel?> {
    override fun onChanged(value: UserModel?) {
        value ?: return
        activity.findViewById<TextView>(R.id.tvUserName)?.text = value.name
        activity.findViewById<SimpleDraweeView>(R.id.imgUser)?.setImageURI(value.profile_pic)
    }
}
