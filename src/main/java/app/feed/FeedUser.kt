/*
 * Pairs a UserModel with an optional ContentSlot, which is null when there is none.
 */
package app.feed

import app.user.model.UserModel

data class FeedUser(
    val user: UserModel,
    val awardType: ContentSlot?
)
