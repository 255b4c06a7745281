/*
 * Models a locally kept wallpaper: its layers, thumbnail, tags and two flags. Its companion array
 * gives WallpaperLocalSerializer the child serializers for the non-primitive properties. The array
 * slots follow that serializer's descriptor order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable(with = WallpaperLocalSerializer::class)
data class WallpaperLocal(
        override val name: String,
        override val key: String,
        override val layerInfo: List<LayerInfo>,
        override val thumbContent: ThumbContent,
        override val tags: List<String> = listOf(),
        val isPrivate: Boolean = false,
        val isUploaded: Boolean = false
) : KeyedItem() {
    /**
     * Builds an in-progress wallpaper with a fixed name and key, no tags, and both flags false.
     */
    constructor(
            layerInfo: List<LayerInfo>,
            thumbContent: ThumbContent
    ) : this("Editing", "edit", layerInfo, thumbContent, listOf(), false, false)

    /**
     * Declared in the body, so equals, hashCode and copy() ignore it, and a copy starts again at
     * 0. The serializer sets it after construction.
     */
    override var downloads: Int = 0

    // Any depth image among the layers makes the wallpaper 4D
    override var depthType: DepthType =
            if (layerInfo.any { it is DepthImage }) {
                DepthType.WAL_4D
            } else {
                DepthType.WAL_3D
            }

    companion object {
        /**
         * A slot is null where the serializer uses a built-in primitive serializer (name, key,
         * isPrivate, isUploaded, downloads). Callers apply !! only at indexes 2, 3, 4 and 8.
         */
        val childSerializers: Array<KSerializer<*>?> =
                arrayOf(
                        null,
                        null,
                        ArrayListSerializer(LayerInfo.serializer()),
                        ThumbContent.serializer(),
                        ArrayListSerializer(StringSerializer),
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
