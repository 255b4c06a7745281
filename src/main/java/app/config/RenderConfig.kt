package app.config

import app.wallpaper.model.LayerInfo

/** What the live-wallpaper engine draws and how it moves (UserStatusCollector case 4). */
data class RenderConfig(
    val previewLayers: List<LayerInfo>?,
    val layers: List<LayerInfo>?,
    val parallaxEnabled: Boolean,
    val sensitivity: Int,
    val motionMode: Int,
    val gyroEnabled: Boolean,
    val zoom: Float
)
