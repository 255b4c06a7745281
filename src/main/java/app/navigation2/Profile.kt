/*
 * Navigation route for one user id, serialized under a fixed serial name.
 */
package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.navigation2.Destination

@Serializable
@SerialName("com.parallax.core.navigation.MainRoutes.Profile")
data class Profile(val userId: String) : Destination()
