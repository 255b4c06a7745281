/*
 * Wraps the comment endpoints in suspend functions that read the current user id from the user
 * repository and send it to the comment API along with a request model. The write operations
 * return true only when the HTTP response is successful. Any exception they hit is logged with the
 * call's name and returns false. Listing instead returns an ApiResult that carries either the next
 * page index with the mapped comment models or the caught exception.
 */
package app.comments

import analytics.firebase.ErrorReporter
import api.CommentApi
import app.comment.network.CommentDeleteRequestModel
import app.comment.network.CommentLikeRequestModel
import app.comment.network.CommentPatchRequestModel
import app.comment.network.CommentPostRequestModel
import app.comment.network.CommentReportRequestModel
import app.comments.model.CommentModel
import app.login2.UserRepository
import mapping.CommentMapper
import wallpaper.ApiFailure
import wallpaper.ApiResult
import wallpaper.ApiSuccess

class CommentRepository(
    val service: UserRepository,
    val commentApi: CommentApi,
    val errorReporter: ErrorReporter,
) {
    suspend fun deleteComment(commentId: String): Boolean {
        var result = false
        try {
            val auth = service.getCurrentUserId()
            // commentId must parse as an integer. A value such as "abc" makes toInt throw a
            // NumberFormatException, and the catch turns it into false. A null user id throws at
            // the non-null assertion and is handled the same way.
            val response = commentApi.deleteComment(auth!!, CommentDeleteRequestModel(commentId.toInt()))
            if (response.isSuccessful) {
                result = true
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "deleteComment"))
        }
        return result
    }

    suspend fun getComments(postId: Int, limit: Int, index: String): ApiResult<out List<CommentModel>> {
        return try {
            val auth = service.getCurrentUserId()
            val response = commentApi.getComments(auth, index, postId, limit)
            // The index argument is the paging cursor taken from an earlier ApiSuccess. The
            // response's nextIndex is passed back so the caller can request the following page,
            // and each item's data is mapped to a CommentModel.
            ApiSuccess(response.nextIndex, response.response.map { CommentMapper.toCommentModel(it.data) })
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "getComments"))
            ApiFailure(e)
        }
    }

    suspend fun likeComment(commentId: String, liked: Boolean): Boolean {
        var result = false
        try {
            val auth = service.getCurrentUserId()
            val response = commentApi.likeComment(auth!!, CommentLikeRequestModel(commentId.toInt(), liked))
            if (response.isSuccessful) {
                result = true
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "likeComment"))
        }
        return result
    }

    suspend fun patchComment(commentId: String, text: String): Boolean {
        var result = false
        try {
            val auth = service.getCurrentUserId()
            val response = commentApi.addComment(auth!!, CommentPatchRequestModel(text, commentId.toInt()))
            if (response.isSuccessful) {
                result = true
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "patchComment"))
        }
        return result
    }

    suspend fun postComment(postId: String, text: String): Boolean {
        var result = false
        try {
            val auth = service.getCurrentUserId()
            // postId is sent as a String here, while the comment ids in the other calls are
            // converted with toInt first.
            val response = commentApi.editComment(auth!!, CommentPostRequestModel(text, postId))
            if (response.isSuccessful) {
                result = true
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "postComment"))
        }
        return result
    }

    suspend fun reportComment(commentId: String): Boolean {
        var result = false
        try {
            val auth = service.getCurrentUserId()
            val response = commentApi.reportComment(auth, CommentReportRequestModel(commentId.toInt()))
            if (response.isSuccessful) {
                result = true
            }
        } catch (e: Exception) {
            errorReporter.logException(e, mapOf("API call" to "reportComment"))
        }
        return result
    }
}
