/*
 * Comment box state used while the comment with commentId is being edited.
 */
package app.comments2

import app.commentbox.CommentBoxState

public data class Editing(
    val commentId: String,
    val enabled: Boolean,
    val buttonLoading: Boolean,
    val buttonEnabled: Boolean,
) : CommentBoxState()
