package requests

import java.io.Serializable

/**
 * Which posts a preview opened from a list pages through, handed to the preview in its intent
 * ("preview_request_model"). Written from its caller (com/3 ProfileActivity).
 */
sealed class PreviewRequest : Serializable {
    /** The posts of a user (store.PostsKey.User), opened at position. */
    data class UserPosts(val userId: String?, val position: Int) : PreviewRequest()
}
