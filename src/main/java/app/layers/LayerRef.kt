package app.layers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Written from its callers (app/follows FollowsViewModel, app/navigation2 Follows, app/navigation
 * ScreenFactory 8, app/create DeferredTask, app/di ModuleDefinitions 22): the key of a follows list,
 * whose serial name app/create RouteDescriptorFactory 21 gives ("FollowRepository.Key", with a
 * followers and a followings key).
 */

/** Which list of the signed-in user's follows is shown. */
@Serializable
@SerialName("com.parallax.data.follow.FollowRepository.Key")
sealed class LayerRef {

    /** The users who follow the signed-in user. */
    @Serializable
    @SerialName("com.parallax.data.follow.FollowRepository.Key.Followers")
    data object Source : LayerRef()

    /** The users the signed-in user follows. */
    @Serializable
    @SerialName("com.parallax.data.follow.FollowRepository.Key.Following")
    data object Other : LayerRef()
}
