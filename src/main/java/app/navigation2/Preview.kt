package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.navigation2.Destination

/**
 * The preview route
 *
 * @param key The preview key
 */
@Serializable
@SerialName("com.parallax.core.navigation.MainRoutes.Preview")
data class Preview(
	val key: String,
	val showSetButton: Boolean = false
) : Destination()
