package app.comment.network

import app.user.network.UserNetworkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One comment of a wallpaper's comment page, as CommentApi.getComments returns it inside a
 * ModelContainer. is_liked and like_count fall back to false and 0 when absent.
 */
@Serializable
@SerialName("com.parallax.data.comment.model.network.CommentsNetworkModel")
data class CommentsNetworkModel(
    @SerialName("id") val id: Int,
    @SerialName("comment") val comment: String,
    @SerialName("time_stamp") val timeStamp: Long,
    @SerialName("user") val user: UserNetworkModel,
    @SerialName("is_liked") val isLiked: Boolean = false,
    @SerialName("like_count") val likeCount: Int = 0,
)
