/*
 * Keeps a local view of wallpaper comments in step with a remote source: each call asks the source
 * first and changes local state only on success. Paged lists live in the keyed cache, with offsets
 * and load states kept per key. Like and edit changes go to the shared state holder's flow
 * instead.
 */
package app.comment

import app.comments.ListStateStore
import app.comments.model.CommentModel
import app.comments.model.DataSource
import app.login2.LoggedIn
import app.login2.UserRepository
import app.login2.WallpaperCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wallpaper.ApiFailure
import wallpaper.ApiSuccess
import wallpaper.BaseRepository
import wallpaper.LoadState
import java.time.LocalDateTime
import java.util.UUID

class CommentRepository constructor(
    private val source: app.comments.CommentRepository,
    val cache: ListStateStore,
    private val cacheMappings: WallpaperCallback,
    private val state: SharedStateHolder,
    private val userRepository: UserRepository,
) : BaseRepository<CommentRepository.Key>() {

    /**
     * Keys are data classes, so equal wallpaperKey values share one cache entry, offset and load
     * state.
     */
    sealed class Key {

        @Serializable
        @SerialName("com.parallax.data.comment.CommentRepository.Key.Comments")
        data class Comments internal constructor(val wallpaperKey: String) : Key()
    }

    /**
     * On failure the cache is left unchanged.
     */
    suspend fun removeComment(commentId: String, wallpaperKey: String): Boolean {
        val result = source.deleteComment(commentId)
        if (result) cache.removeItems(Key.Comments(wallpaperKey), listOf(commentId))
        return result
    }

    suspend fun loadComments(key: Key.Comments, limit: Int?) {
        // Missing entries are created on first use: offset 0, an empty list and an IDLE state.
        val offset = offsets.getOrPut(key) { 0 }
        // For example, with limit 40 and 60 cached items, 60 >= 40 + 20, so no request is made.
        val cachedSize = cache.itemsByKey.getOrPut(key) { MutableStateFlow(emptyList()) }.value.size
        val loadState = loadStates.getOrPut(key) { MutableStateFlow(LoadState.IDLE) }
        // Nothing to load for a negative offset or when enough items are cached past the limit
        if (offset <= -1 || limit != null && cachedSize >= limit + 20) return
        // Overlapping calls for the same key return here without sending a request.
        if (loadState.value == LoadState.LOADING) return
        loadState.value = LoadState.LOADING
        // Pages are fetched 20 at a time; a failure keeps the offset, so the next call asks for
        // the same page again.
        when (val result = source.getComments(offset, 20, key.wallpaperKey)) {
            is ApiFailure -> loadState.value = LoadState.FAILURE
            is ApiSuccess -> {
                cache.addItems(key, result.data)
                cacheMappings.updateUsers(result.data.map { it.user })
                // A negative nextIndex makes later calls stop at the guard above.
                offsets[key] = result.nextIndex
                delay(10)
                loadState.value = LoadState.IDLE
            }
        }
    }

    /**
     * Changes only the shared state flow, not the keyed cache, by assigning a new mapped list.
     */
    suspend fun setCommentFlag(commentId: String, flag: Boolean): Boolean {
        val result = source.likeComment(commentId, flag)
        if (result) {
            val comments = state.stateFlow
            comments.value = comments.value.map { if (it.id == commentId) it.copy(isLiked = flag) else it }.toList()
        }
        return result
    }

    suspend fun editComment(comment: String, commentId: String): Boolean {
        val result = source.patchComment(commentId, comment)
        if (result) {
            val comments = state.stateFlow
            comments.value = comments.value.map { if (it.id == commentId) it.copy(comment = comment) else it }.toList()
        }
        return result
    }

    suspend fun postComment(comment: String, wallpaperKey: String): Boolean {
        val result = source.postComment(wallpaperKey, comment)
        if (result) {
            // Read only after a successful post, which needs a signed-in user, so a failed post
            // returns false.
            val user = (userRepository.userState.first() as LoggedIn).user
            // The entry gets a random UUID and the local time, since the source returns only a
            // Boolean.
            cache.addItems(
                Key.Comments(wallpaperKey),
                listOf(
                    CommentModel(
                        UUID.randomUUID().toString(),
                        comment,
                        LocalDateTime.now(),
                        user,
                        type = DataSource.LOCAL
                    )
                )
            )
        }
        return result
    }

    /**
     * Reports the comment, then removes it from the cache on success, as removeComment does.
     */
    suspend fun deleteComment(commentId: String, wallpaperKey: String): Boolean {
        val result = source.reportComment(commentId)
        if (result) cache.removeItems(Key.Comments(wallpaperKey), listOf(commentId))
        return result
    }
}
