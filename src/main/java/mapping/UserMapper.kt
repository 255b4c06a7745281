package mapping

import app.user.model.UserModel
import app.user.network.UserNetworkModel

/**
 * The app's user model for a user the server sent; written from its callers (FollowRepository,
 * UserSearchRepository), which map each page of users with it.
 */
fun UserNetworkModel.toUserModel(): UserModel = UserModel(
    profilePicUrl = profilePic,
    name = name,
    userId = userId,
    postCount = postCount,
    likeCount = likeCount,
    followersCount = followersCount,
    followingsCount = followingsCount,
    isFollowed = isFollowed,
)
