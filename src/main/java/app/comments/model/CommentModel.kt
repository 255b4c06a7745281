/*
 * Immutable comment record with author and post time. As a data class, its equality and copies
 * cover every field, including the flags.
 */
package app.comments.model

import app.user.model.UserModel
import java.time.LocalDateTime

 data class CommentModel(
    val id: String,
    val comment: String,
    val postedAt: LocalDateTime,
    val user: UserModel,
    val isLiked: Boolean = false,         // Default to false
    val likeCount: Int = 0,               // Default to 0
    val type: DataSource = DataSource.REMOTE,
    val isVisible: Boolean = true
)
