package wallpaper.inhouse

import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.Free
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Network
import app.wallpaper.model.PaidWallpaperType
import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.WallpaperModelHome
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import wallpaper.model.network.FeedItem
import wallpaper.model.network.InHouseWallpaperNetworkModel

/**
 * The app's own wallpaper as the server lists it, its files under getWallpaperUrl(); priced ones
 * are paid.
 */
fun InHouseWallpaperNetworkModel.toWallpaperModel(): WallpaperModelHome = WallpaperModelHome(
    name = name,
    key = key,
    tags = tags,
    layerInfo = layerInfo.map { it.toLayerInfo(getWallpaperUrl(), effectDomain) },
    thumbContent = ThumbContentNetwork("${getWallpaperUrl()}/$thumb"),
    wallpaperType = if (price > 0f) PaidWallpaperType(price) else Free,
    uploadDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(uploadDate), ZoneId.systemDefault()),
    downloads = downloadCount
)

/**
 * A layer's files at [baseUrl]/<name>; an effect's archive at [effectDomain]/effects/<name>.zip.
 */
fun FeedItem.toLayerInfo(baseUrl: String, effectDomain: String): LayerInfo = when (this) {
    is wallpaper.model.network.DepthImage -> DepthImage(
        Network("$baseUrl/$name", "$baseUrl/$name"),
        Network("$baseUrl/$depthMask", "$baseUrl/$depthMask"),
        depthGyro
    )

    is wallpaper.model.network.Effect -> Effect(
        Network("$effectDomain/effects/$name.zip", "$effectDomain/effects/$name.zip"),
        rotationAngle,
        isFlipVertically,
        isFlipHorizontally
    )

    is wallpaper.model.network.Image -> AnimatedLayer(Network("$baseUrl/$name", "$baseUrl/$name"), isStatic)
}
