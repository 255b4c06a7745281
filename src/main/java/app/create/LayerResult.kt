/*
 * A navigation result holding an optional LayerModel, serialized under a fixed serial name as a
 * NavigationResults subtype.
 */
package app.create

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import layer.model.LayerModel

@Serializable
@SerialName("com.parallax.create.NavigationResults.LayerResult")
data class LayerResult(
    val layerModel: LayerModel?
) : NavigationResults()
