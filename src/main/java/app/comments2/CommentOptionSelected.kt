/*
 * Carries the item id picked in a comment's options sheet; the view model matches it against the
 * review action names.
 */
package app.comments2

data class CommentOptionSelected(val optionId: String) : CommentEvent()
