package app.comment.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for deleting the comment given as id.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentDeleteRequestModel")
data class CommentDeleteRequestModel(
    @SerialName("id") val id: Int,
)
