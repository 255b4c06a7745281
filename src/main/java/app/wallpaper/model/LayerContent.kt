package app.wallpaper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the content of a layer comes from: [External], [Local] or [Network].
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.model.LayerContent")
sealed class LayerContent
