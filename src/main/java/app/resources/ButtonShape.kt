/*
 * Icon case holding a drawable id, serialized by IconResourceSerializer.
 */
package app.resources

import kotlinx.serialization.Serializable

@Serializable(with = IconResourceSerializer::class)
data class ButtonShape(
    val id: Int,
    val isColoured: Boolean = false
) : Icon()
