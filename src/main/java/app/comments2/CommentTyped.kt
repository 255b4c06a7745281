/*
 * Event holding the comment box's latest text and selection.
 */
package app.comments2

import androidx.compose.ui.text.input.TextFieldValue

data class CommentTyped(val comment: TextFieldValue) : CommentEvent()
