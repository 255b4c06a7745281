/*
 * Event for a like tap; the view model stores the flipped isLiked flag.
 */
package app.comments2

import app.comments.model.CommentModel

data class LikeClick(val comment: CommentModel) : CommentEvent()
