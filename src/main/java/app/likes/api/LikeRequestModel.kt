package app.likes.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for liking (like true) or unliking (like false) the wallpaper given as key; written
 * for LikesApi.setLiked, in the form of FollowUserRequestModel.
 */
@Serializable
@SerialName("com.parallax.data.likes.model.network.LikeRequestModel")
data class LikeRequestModel(
    @SerialName("key") val key: String,
    @SerialName("like") val like: Boolean,
)
