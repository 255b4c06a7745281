package app.service

/** The live-wallpaper engine a render config is applied to (UserStatusCollector case 4). */
class ParallaxEngine(val renderer: ParallaxRenderer, val isPreview: Boolean) {
    var parallaxEnabled = false
}
