package app.wallpaper2

import kotlinx.serialization.Serializable

/**
 * Tab of the in-house list an InHouseKey names; written from InHouseKey's default and
 * WallpaperRepository's tabs (InHouseTab there).
 */
@Serializable
enum class Tab {
    All,
    Premium,
    Free
}
