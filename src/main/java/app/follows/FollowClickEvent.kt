package app.follows

import app.user.model.UserModel

/** Event when the user taps the follow/unfollow button for a specific user. */
data class FollowClickEvent(val user: UserModel) : ItemSelectedEvent() {
    /**
     * The log form shows "FollowClick" instead of the class name.
     */
    override fun toString(): String = "FollowClick(user=$user)"
}
