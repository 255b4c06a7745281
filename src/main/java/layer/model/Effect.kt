/*
 * Serializable effect layer with content, a key, a thumbnail URL and a preview video URL; the
 * layer's uri reports the thumbnail instead of the content.
 */
package layer.model

import app.wallpaper.model.LayerContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.layer.model.LayerModel.Effect")
data class Effect(
    override val content: LayerContent,
    override val key: String,
    @SerialName("thumbnail_url")
    val thumbnail:String,
    @SerialName("mini_video")
    val previewVideoUrl:String
) : LayerModel()
