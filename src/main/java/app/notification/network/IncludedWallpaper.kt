/*
 * Wraps a wallpaper network model as the included variant decoded when the JSON object has a
 * wallpaper key and no user key.
 */
package app.notification.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wallpaper.model.network.UserWallpaperNetworkModel

@Serializable
@SerialName("com.parallax.data.notification.model.network.IncludedModel.Wallpaper")
data class IncludedWallpaper(@SerialName("wallpaper") val wallpaperModel: UserWallpaperNetworkModel):IncludedModel(){
    override fun toString(): String = "Wallpaper(wallpaperModel=$wallpaperModel)"

    companion object
}
