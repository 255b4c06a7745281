package wallpaper.user

import app.wallpaper.model.ThumbContentNetwork
import app.wallpaper.model.WallpaperModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import mapping.toUserModel
import wallpaper.inhouse.toLayerInfo
import wallpaper.model.network.UserWallpaperNetworkModel

/**
 * A user's posted wallpaper as the server lists it, its files under userPageUrl().
 */
fun UserWallpaperNetworkModel.toWallpaperModel(): WallpaperModel = WallpaperModel(
    name = name,
    key = key,
    tags = tags,
    layerInfo = layerInfo.map { it.toLayerInfo(userPageUrl(), effectDomain) },
    thumbContent = ThumbContentNetwork("${userPageUrl()}/$thumb"),
    uploadDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(uploadDate), ZoneId.systemDefault()),
    downloads = downloadCount,
    likes = likeCount,
    comments = commentCount,
    isLiked = isLiked,
    user = user.toUserModel()
)
