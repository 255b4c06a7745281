package app.service

import app.wallpaper.model.LayerInfo

/** The engine's renderer settings as UserStatusCollector case 4 writes them. */
class ParallaxRenderer {
    var layers: List<LayerInfo> = emptyList()
        private set
    var sensitivity = 0f
    var motionMode = 0
    var gyroEnabled = false
    var returnSpeed = 0f
    var zoom = 0f

    fun setLayers(layers: List<LayerInfo>) {
        this.layers = layers
    }
}
