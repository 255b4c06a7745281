/*
 * Bundles comment text, key and target id; toString lists all three fields.
 */
package com.`in`.w3d.model

data class CommentRequest(
        val comment: String,
        val key: String,
        val id: Int
) {
    override fun toString(): String {
        return "CommentRequestModel(comment=$comment, key=$key, id=$id)"
    }
}
