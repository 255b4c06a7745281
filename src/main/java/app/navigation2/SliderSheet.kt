package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.resources.Text
import app.navigation2.Destination

/**
 *  Slider sheet route.
 * @param key  The slider key.
 */
@Serializable
@SerialName("com.parallax.core.navigation.MainRoutes.SliderSheet")
data class SliderSheet(
	val key: String,
	val title: Text,
	val itemLabel: Text,
	val maxValue: Int,
	val value: Int,
	val valueSuffix: String = ""
) : Destination()
