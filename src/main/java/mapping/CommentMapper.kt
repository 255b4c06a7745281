package mapping

import app.comment.network.CommentsNetworkModel
import app.comments.model.CommentModel
import app.user.model.UserModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Maps the comments CommentApi returns to the app's comment model.
 */
object CommentMapper {

    /**
     * time_stamp is in epoch milliseconds; the comment comes from the server, so its type stays
     * REMOTE.
     */
    fun toCommentModel(model: CommentsNetworkModel): CommentModel = CommentModel(
        id = model.id.toString(),
        comment = model.comment,
        postedAt = LocalDateTime.ofInstant(Instant.ofEpochMilli(model.timeStamp), ZoneId.systemDefault()),
        user = UserModel(
            profilePicUrl = model.user.profilePic,
            name = model.user.name,
            userId = model.user.userId,
            postCount = model.user.postCount,
            likeCount = model.user.likeCount,
            followersCount = model.user.followersCount,
            followingsCount = model.user.followingsCount,
            isFollowed = model.user.isFollowed,
        ),
        isLiked = model.isLiked,
        likeCount = model.likeCount,
    )
}
