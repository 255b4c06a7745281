/*
 * A create-flow route with an optional key that defaults to null, serialized under a fixed serial
 * name.
 */
package app.create

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.create.CreateRoutes.Main")
data class Main(val key: String? = null) : CreateRoutes()
