package app.follow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for following (follow true) or unfollowing (follow false) the user given as
 * user_id.
 */
@Serializable
@SerialName("com.parallax.data.follow.model.network.FollowUserRequestModel")
data class FollowUserRequestModel(
    @SerialName("user_id") val userId: String,
    @SerialName("follow") val follow: Boolean,
)
