/*
 * Serializable plain image layer with content, a key and a flag that isBackLayer returns directly.
 */
package layer.model

import app.wallpaper.model.LayerContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.layer.model.LayerModel.Image")
data class Image(
    override val content: LayerContent,
    override val key: String,
    val isBack:Boolean
) : LayerModel()
