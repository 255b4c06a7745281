package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * Thumbnail from network.
 *
 * @param url Url of the thumbnail.
 */
@Serializable(with = ThumbContentNetworkSerializer::class)
data class ThumbContentNetwork(
    val url: String
) : ThumbContent()
