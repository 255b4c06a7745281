/*
 * Holds a comment's text together with a key and a numeric id.
 */
package app.model

data class CommentRequestModel(
    val comment: String,
    val key: String,
    val id: Int,
)
