package app.comment.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for reporting the comment given as id.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentReportRequestModel")
data class CommentReportRequestModel(
    @SerialName("id") val id: Int,
)
