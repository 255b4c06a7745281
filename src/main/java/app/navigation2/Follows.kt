/*
 * Serializable value holding a layer reference as a JSON string; the secondary constructor encodes
 * a LayerRef with the default Json instance.
 */
package app.navigation2

import app.layers.LayerRef
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable(with = FollowsSerializer::class)
public data class Follows(
  public val repositoryKeyJson: String,
) : ViewModelHelper() {
  public constructor(key: LayerRef) : this(repositoryKeyJson = Json.encodeToString(LayerRef.serializer(), key))
}
