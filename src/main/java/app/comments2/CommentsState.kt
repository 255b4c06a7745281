package app.comments2

import androidx.compose.ui.text.input.TextFieldValue
import app.commentbox.CommentBoxState
import app.comments.model.CommentModel
import app.content.ListContent
import mvi.UiState

/**
 * Screen state holding the comment list, the typed text and the comment box mode together.
 */
public data class CommentsState(
    val content: ListContent<CommentModel>,
    val textFieldValue: TextFieldValue,
    val commentBoxState: CommentBoxState,
) : UiState
