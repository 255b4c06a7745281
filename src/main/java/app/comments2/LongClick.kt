/*
 * Event for a long press; the view model ignores LOCAL comments.
 */
package app.comments2

import app.comments.model.CommentModel

data class LongClick(val comment: CommentModel) : CommentEvent()
