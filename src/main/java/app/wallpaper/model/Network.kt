package app.wallpaper.model

import kotlinx.serialization.Serializable

/**
 * Describes Content from network.
 *
 * @param url Url of the content.
 * @param miniUrl Url of a smaller version of the content.
 */
@Serializable(with = NetworkContentSerializer::class)
data class Network(
    val url: String,
    val miniUrl: String
):LayerContent()
