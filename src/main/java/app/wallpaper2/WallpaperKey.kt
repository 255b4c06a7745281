package app.wallpaper2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key of one wallpaper list kept by WallpaperRepository (feed, in-house, posts, favourites, a single
 * wallpaper); written from its subclasses, which override isLocal, and from Detail, which encodes
 * it with WallpaperKey.serializer().
 */
@Serializable
@SerialName("com.parallax.data.wallpaper.WallpaperRepository.Key")
sealed class WallpaperKey {
    abstract var isLocal: Boolean
}
