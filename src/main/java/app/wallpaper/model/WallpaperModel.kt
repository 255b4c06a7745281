/*
 * Defines the wallpaper record that ties together its layers, thumbnail, counts and owning user,
 * and derives whether it is a depth wallpaper from its layers. Its companion exposes per-element
 * serializers built from the library's internal helpers. The file-level opt-in and suppression
 * make those helpers reachable.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import app.user.model.UserModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import java.time.LocalDateTime

@Serializable(with = WallpaperUserSerializer::class)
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
     * Computed once at construction: any DepthImage layer makes it WAL_4D, otherwise WAL_3D. For
     * example, [Effect, DepthImage] gives WAL_4D and an empty layer list gives WAL_3D. Because it
     * is a var, it can later be set to a value that no longer matches layerInfo.
     */
    override var depthType: DepthType = if (layerInfo.any { it is DepthImage }) DepthType.WAL_4D else DepthType.WAL_3D

    override fun toString(): String =
        "User(name=$name, key=$key, tags=$tags, layerInfo=$layerInfo, thumbContent=$thumbContent" +
            ", uploadDateTime=$uploadDateTime, downloads=$downloads, likes=$likes, comments=$comments, isLiked=$isLiked" +
            ", user=$user, isPrivate=$isPrivate)"

    /**
     * The array has thirteen slots. Tags and layerInfo use ArrayList serializers, and the last
     * slot holds an enum serializer for DepthType built from DepthType.values().
     */
    companion object {
        /**
         * Indexed in WallpaperUserSerializer element order. Null slots are elements that the
         * serializer encodes with its own serializers.
         */
        val childSerializers: Array<KSerializer<*>?> =
                arrayOf(
                        null,
                        null,
                        ArrayListSerializer(StringSerializer),
                        ArrayListSerializer(LayerInfo.serializer()),
                        ThumbContent.serializer(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        createSimpleEnumSerializer(
                                "com.parallax.data.wallpaper.model.WallpaperModel.DepthType",
                                DepthType.values()
                        )
                )
    }
}
