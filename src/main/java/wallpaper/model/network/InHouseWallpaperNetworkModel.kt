/*
 * Holds one wallpaper record for kotlinx.serialization, mapping snake_case JSON names to
 * properties, with layerInfo holding FeedItem subtypes such as DepthImage.
 */
package wallpaper.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.InHouseWallpaperNetworkModel")
data class InHouseWallpaperNetworkModel(
    @SerialName("upload_date") val uploadDate: Long,
    val domain: String,
    val key: String,
    val name: String,
    @SerialName("effect_domain") val effectDomain: String,
    @SerialName("like_count") val likeCount: Int,
    @SerialName("downloaded") val downloadCount: Int,
    val thumb: String,
    @SerialName("layer_info") val layerInfo: List<FeedItem>,
    val price: Float,
    val tags: List<String>,
    @SerialName("wallpaper_type_int") val wallpaperType: Int
) {
    /**
     * Joins domain and key around "/wallpapers/" with no slash trimming: domain "cdn.host" and key
     * "a1" give "cdn.host/wallpapers/a1".
     */
    fun getWallpaperUrl() = "$domain/wallpapers/$key"
}
