/*
 * Holds the metadata sent when uploading a wallpaper, serialized with kotlinx.serialization under
 * snake_case keys. containsEffect is computed from layerInfo only once, at construction, so later
 * changes to that mutable list do not update it.
 */
package app.upload.wallpaper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wallpaper.model.network.Effect
import wallpaper.model.network.FeedItem

/**
 * The class SerialName sets its serial descriptor name, which polymorphic serialization writes as
 * the type discriminator.
 */
@Serializable
@SerialName("com.parallax.data.upload.network.UploadWallpaperRequestModel")
data class UploadWallpaperRequestModel(
    val name: String,
    val key: String,
    @SerialName("thumb")
    val thumbnailName: String,
    val size: Long,
    @SerialName("layer_info")
    val layerInfo: MutableList<FeedItem>,
    val tags: MutableList<String>,
    @SerialName("contain_effect")
    val containsEffect: Boolean = layerInfo.any { it is Effect },
    @SerialName("wallpaper_type")
    val wallpaperType: Int = 3,
    @SerialName("is_live")
    val isLive: Boolean = true,
    @SerialName("data_only")
    val dataOnly: Boolean = false
)
