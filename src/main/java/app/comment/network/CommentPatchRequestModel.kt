package app.comment.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for changing the text of the comment given as id.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentPatchRequestModel")
data class CommentPatchRequestModel(
    @SerialName("comment") val comment: String,
    @SerialName("id") val id: Int,
)
