/*
 * Immutable profile record whose eight values are all required and are encoded and decoded only by
 * UserModelSerializer.
 */
package app.user.model

import kotlinx.serialization.Serializable

@Serializable(with = UserModelSerializer::class)
data class UserModel(
  val profilePicUrl: String,
  val name: String,
  val userId: String,
  val postCount: Int,
  val likeCount: Int,
  val followersCount: Int,
  val followingsCount: Int,
  val isFollowed: Boolean,
)
