package app.wallpaper.model

/**
 * WAL_4D when a wallpaper has a [DepthImage] layer, else WAL_3D.
 */
enum class DepthType {
    WAL_3D,
    WAL_4D
}
