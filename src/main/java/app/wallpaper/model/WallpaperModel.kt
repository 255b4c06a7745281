package app.wallpaper.model

import app.user.model.UserModel
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
data class WallpaperModel(
    override val name: String,
    override val key: String,
    override val tags: List<String> = emptyList(),
    override val layerInfo: List<LayerInfo>,
    override val thumbContent: ThumbContent,
    val uploadDateTime: LocalDateTime,
    override val downloads: Int,
    val likes: Int,
    val comments: Int,
    val isLiked: Boolean,
    val user: UserModel,
    val isPrivate: Boolean = false
) : KeyedItem() {

    /**
     * Computed once at construction: a single DepthImage layer makes the whole wallpaper WAL_4D.
     * Any other mix of layers, including an empty layerInfo list, gives WAL_3D.
     */
    override val depthType: DepthType = if (layerInfo.any { it is DepthImage }) DepthType.WAL_4D else DepthType.WAL_3D

    override fun toString(): String =
        "User(name=$name, key=$key, tags=$tags, layerInfo=$layerInfo, thumbContent=$thumbContent" +
            ", uploadDateTime=$uploadDateTime, downloads=$downloads, likes=$likes, comments=$comments, isLiked=$isLiked" +
            ", user=$user, isPrivate=$isPrivate)"
}
