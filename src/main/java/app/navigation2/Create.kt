package app.navigation2

import app.viewmodel.ViewModelHelper
import kotlinx.serialization.Serializable

/**
 * Route with an optional key, where null stands for no key given.
 */
@Serializable
public data class Create(
  public val key: String? = null,
) : ViewModelHelper()
