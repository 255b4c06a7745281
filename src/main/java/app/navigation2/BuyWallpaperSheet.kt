/*
 * Serializable value holding one required string key, encoded by BuyWallpaperSheetSerializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable(with = BuyWallpaperSheetSerializer::class)
public data class BuyWallpaperSheet(
  public val key: String,
) : ViewModelHelper()
