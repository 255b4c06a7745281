/*
 * ScreenState holding one SortType together with a list of FilterType values.
 */
package app.feed

data class SortFilterUpdated(
    val sortType: SortType,
    val filterTypes: List<FilterType>
) : ScreenState()
