package app.likes2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key of a likes list LikesSyncHelper pages; written from its one subclass, Likes.
 */
@Serializable
@SerialName("com.parallax.data.likes.LikesRepository.Key")
sealed class LikesKey
