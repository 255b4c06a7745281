package app.comments.ui

import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.`in`.w3d.R
import com.w3d.core.models.UserModel

/**
 * CommentsFragment's login listener: once the user has signed in, their picture shows beside the
 * comment box, as it does for a user signed in when the screen opens.
 */
class UserRefreshAction(private val fragment: Fragment) : (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        fragment.view?.findViewById<SimpleDraweeView>(R.id.iv_user)?.setImageURI(user.profilePic)
    }
}
