package app.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a follow or unfollow ("user/follow"): the user to follow and the direction.
 */
class FollowUnfollowBody(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("follow") val follow: Boolean
)
