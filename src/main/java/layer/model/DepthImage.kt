/*
 * Serializable layer that pairs its content with a separate depth content, and has a key and a
 * flag that marks it as a back layer.
 */
package layer.model

import app.wallpaper.model.LayerContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.layer.model.LayerModel.DepthImage")
data class DepthImage(
    override val content: LayerContent,
    @SerialName("depth_content")
    val depthContent: LayerContent,
    override val key: String,
    val isBack:Boolean
) : LayerModel()
