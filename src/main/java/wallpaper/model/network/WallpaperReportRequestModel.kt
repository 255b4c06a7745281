/*
 * Request body naming the wallpaper to report, with its key serialized under the JSON field "key".
 */
package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.WallpaperReportRequestModel")
data class WallpaperReportRequestModel(
    @SerialName("key")
    val wallpaperKey: String,
)
