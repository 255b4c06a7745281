/*
 * Sealed, serializable base of resource icons, such as ButtonShape.
 */
package app.resources

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.resources.IconResource")
sealed class Icon
