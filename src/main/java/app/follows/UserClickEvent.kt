package app.follows

import app.user.model.UserModel

/** Event when the user taps a user row to navigate to their profile. */
data class UserClickEvent(val user: UserModel) : ItemSelectedEvent() {
    /**
     * The log form shows "UserClick" instead of the class name.
     */
    override fun toString(): String = "UserClick(user=$user)"
}
