package app.navigation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.resources.Text

/**
 * Sort Filters
 */
@Serializable
@SerialName("com.parallax.core.navigation.HomeRoutes.SortFilterSheet")
data class SortFilterSheet(
	val sortTypes: List<Text>,
	val selectedSortType: Int,
	val filterTypes: List<Text>? = null,
	val selectedFilterTypes: List<Int>? = null
) : Destination()
