/*
 * Navigation route to the wallpaper details screen, carrying the repository key as JSON text plus
 * the current wallpaper key.
 */
package app.comments.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.presentation.details.DetailRoutes.Main")
data class MainRoute(
    val repositoryKeyJson: String,
    val currentWallpaperKey: String,
) : SharedResult() {
    override fun toString(): String =
        "Main(repositoryKeyJson=$repositoryKeyJson, currentWallpaperKey=$currentWallpaperKey)"
}
