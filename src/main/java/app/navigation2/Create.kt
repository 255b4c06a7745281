/*
 * Serializable value with an optional string key defaulting to null, encoded by CreateSerializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable(with = CreateSerializer::class)
public data class Create(
  public val key: String? = null,
) : ViewModelHelper()
