package app.comment.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for liking (like true) or unliking (like false) the comment given as id.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentLikeRequestModel")
data class CommentLikeRequestModel(
    @SerialName("id") val id: Int,
    @SerialName("like") val like: Boolean,
)
