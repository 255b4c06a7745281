package app.navigation2

import app.viewmodel.ViewModelHelper
import kotlinx.serialization.Serializable

/**
 * Route whose whole state is one required string key.
 */
@Serializable
public data class BuyWallpaperSheet(
  public val key: String,
) : ViewModelHelper()
