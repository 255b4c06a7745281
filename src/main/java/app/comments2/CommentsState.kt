/*
 * Immutable screen state that joins the feed content, the comment text field value and the comment
 * box state. Jobs change it only through copy.
 */
package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import app.commentbox.CommentBoxState
import app.comments.model.CommentModel
import app.content.ListContent
import app.result.FeedStateBase
import mvi.UiState

public data class CommentsState(
    val content: FeedStateBase,
    val textFieldValue: TextFieldValue,
    val commentBoxState: CommentBoxState,
) : UiState
