package app.comment.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for posting a new comment on the wallpaper given as key.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentPostRequestModel")
data class CommentPostRequestModel(
    @SerialName("comment") val comment: String,
    @SerialName("key") val key: String,
)
