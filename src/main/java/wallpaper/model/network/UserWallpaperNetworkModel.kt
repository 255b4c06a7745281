/*
 * Holds one user wallpaper as decoded from JSON; is_liked and is_live fall back to false and true
 * when absent, and each layer_info element is decoded through NetworkLayerInfoSerializer by its
 * type field.
 */
package wallpaper.model.network

import app.user.network.UserNetworkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.data.wallpaper.model.network.UserWallpaperNetworkModel")
data class UserWallpaperNetworkModel(

    @SerialName("upload_date")
    val uploadDate: Long,

    @SerialName("domain")
    val domain: String,

    @SerialName("key")
    val key: String,

    @SerialName("name")
    val name: String,

    @SerialName("effect_domain")
    val effectDomain: String,

    @SerialName("like_count")
    val likeCount: Int,

    @SerialName("comment_count")
    val commentCount: Int,

    @SerialName("downloaded")
    val downloadCount: Int,

    @SerialName("is_liked")
    val isLiked: Boolean = false,

    @SerialName("is_live")
    val isLive: Boolean = true,

    @SerialName("thumb")
    val thumb: String,

    @SerialName("layer_info")
    val layerInfo: List<
            @Serializable(with = NetworkLayerInfoSerializer::class)
            FeedItem>,

    @SerialName("tags")
    val tags: List<String>,
    @SerialName("user")
    val user: UserNetworkModel,
) {
    /**
     * Joins the parts with no encoding or slash trimming: domain "d" and key "k" give "d/user/",
     * then user.userId, then "/k".
     */
    fun userPageUrl(): String {
        return "$domain/user/${user.userId}/$key"
    }
}
