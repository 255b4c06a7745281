/*
 * A home-catalogue wallpaper whose depth type follows from its layers.
 */
package app.wallpaper.model

import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * Wallpaper of the app's own (home) catalogue, free or paid by [wallpaperType].
 */
@Serializable(with = WallpaperModelHomeSerializer::class)
data class WallpaperModelHome(
    override val name: String,
    override val key: String,
    override val tags: List<String> = emptyList(),
    override val layerInfo: List<LayerInfo>,
    override val thumbContent: ThumbContent,
    val wallpaperType: WallpaperType,
    val uploadDateTime: LocalDateTime,
    override val downloads: Int
) : KeyedItem() {

    /**
     * This is computed at construction, and WallpaperModelHomeSerializer neither writes nor reads
     * it. For example, layers [Effect, DepthImage] give WAL_4D and an empty list gives WAL_3D.
     */
    override val depthType: DepthType = if (layerInfo.any { it is DepthImage }) DepthType.WAL_4D else DepthType.WAL_3D
}
