/*
 * User profile decoded from server JSON, holding counts and follow state under snake_case keys.
 */
package app.user.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, every key except is_followed is required; a missing is_followed becomes false.
 */
@Serializable
@SerialName("com.parallax.data.user.model.network.UserNetworkModel")
data class UserNetworkModel(
    @SerialName("profile_pic") val profilePic: String,
    @SerialName("name") val name: String,
    @SerialName("user_id") val userId: String,
    @SerialName("post_count") val postCount: Int,
    @SerialName("like_count") val likeCount: Int,
    @SerialName("followers_count") val followersCount: Int,
    @SerialName("followings_count") val followingsCount: Int,
    @SerialName("is_followed") val isFollowed: Boolean = false,
)
