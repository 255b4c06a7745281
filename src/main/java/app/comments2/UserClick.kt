/*
 * Event for a tap on a user; the view model opens their profile.
 */
package app.comments2

import app.user.model.UserModel

data class UserClick(val user: UserModel) : CommentEvent()
