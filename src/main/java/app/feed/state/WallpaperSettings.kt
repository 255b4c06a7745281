/*
 * Holds the wallpaper settings as one immutable, serializable record that is changed by copying it
 * with new values, as the scheduler's updateData calls do; the two nullable lists stand for no
 * selected wallpaper and no pending preview.
 */
package app.feed.state

import app.wallpaper.model.LayerInfo
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the stored type name apart from this class's own name and package.
 * The interval default is one day in milliseconds, 86,400,000, which fits in an Int, though the
 * Int type limits intervals to about 24.8 days.
 */
@Serializable
@SerialName("com.parallax.data.settings.wallpaper.WallpaperSettingsRepository.Items")
data class WallpaperSettings(
    val disableScroll: Boolean = true,
    val zoomOnUnlock: Boolean = true,
    val zoomAnimation: Boolean = false,
    val doubleTapToChange: Boolean = true,
    val autoChange: Boolean = false,
    val autoChangeInterval: Int = TimeUnit.DAYS.toMillis(1).toInt(),
    val parallaxEffect: Int = 100,
    val selectedWallpaper: List<LayerInfo>? = null,
    val previewWallpaper: List<LayerInfo>? = null
) {
    /**
     * Reports itself as Items rather than WallpaperSettings and lists every property in
     * declaration order.
     */
    override fun toString(): String {
        return "Items(disableScroll=$disableScroll, zoomOnUnlock=$zoomOnUnlock, zoomAnimation=$zoomAnimation, " +
            "doubleTapToChange=$doubleTapToChange, autoChange=$autoChange, autoChangeInterval=$autoChangeInterval, " +
            "parallaxEffect=$parallaxEffect, selectedWallpaper=$selectedWallpaper, previewWallpaper=$previewWallpaper)"
    }
}
