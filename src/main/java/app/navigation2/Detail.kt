/*
 * Serializable value holding a wallpaper key as a JSON string plus the current wallpaper key; the
 * secondary constructor builds that JSON with the default Json instance.
 */
package app.navigation2

import app.wallpaper2.WallpaperKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable(with = DetailSerializer::class)
public data class Detail(
  public val repositoryKeyJson: String,
  public val currentWallpaperKey: String,
) : ViewModelHelper() {
  public constructor(key: WallpaperKey, currentWallpaperKey: String) : this(
      repositoryKeyJson = Json.encodeToString(WallpaperKey.serializer(), key),
      currentWallpaperKey = currentWallpaperKey)
}
