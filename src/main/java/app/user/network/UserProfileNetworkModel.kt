package app.user.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user as the server returns it on register and profile sync: the public profile
 * plus the purchase state. is_followed falls back to false and the purchase fields to none when
 * absent.
 */
@Serializable
@SerialName("com.parallax.data.user.model.network.UserProfileNetworkModel")
data class UserProfileNetworkModel(
    @SerialName("profile_pic") val profilePic: String,
    @SerialName("name") val name: String,
    @SerialName("user_id") val userId: String,
    @SerialName("post_count") val postCount: Int,
    @SerialName("like_count") val likeCount: Int,
    @SerialName("followers_count") val followersCount: Int,
    @SerialName("followings_count") val followingsCount: Int,
    @SerialName("is_followed") val isFollowed: Boolean = false,
    @SerialName("is_pro") val isProUser: Boolean = false,
    @SerialName("is_super_user") val isSuperUser: Boolean = false,
    @SerialName("bought_wallpapers") val boughtWallpapers: List<String> = emptyList(),
    @SerialName("bought_effects") val boughtEffects: List<String> = emptyList(),
)
