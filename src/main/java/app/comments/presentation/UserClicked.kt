/*
 * UI event for a UserModel. Equality and hash depend only on that user, so events for equal users
 * are interchangeable as keys.
 */
package app.comments.presentation

import app.user.model.UserModel

class UserClicked(
    val user: UserModel,
) : UiEvent() {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserClicked) return false
		if (user != other.user) return false
		return true
	}

	override fun hashCode(): Int {
		return user.hashCode()
	}


	override fun toString(): String {
		return "UserClicked(user=$user)"
	}

}
