/*
 * A create-flow route with a required key and an optional originalKey that defaults to null.
 */
package app.create

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.create.CreateRoutes.Upload")
data class Upload(
    val key: String,
    val originalKey: String? = null
) : CreateRoutes()
