/*
 * Decodes an effect entry with kotlinx.serialization, mapping JSON keys such as thumb and
 * mini_video to property names. All five strings have no defaults, so decoding fails if a key is
 * missing.
 */
package synevia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.layer.model.network.EffectNetworkModel")
data class EffectNetworkModel(
    @SerialName("domain") val baseUrl: String,
    @SerialName("thumb") val thumbnail: String,
    @SerialName("key") val effectKey: String,
    @SerialName("mini_video") val previewVideo: String,
    @SerialName("effect_file") val fileName: String
)
