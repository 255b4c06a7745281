package stats

import params.ImageLoadParams

/**
 * Represents the data of a single stat item.
 *
 * @param statsCount stats count data to be displayed
 * @param onClick invoked when item is clicked
 */
data class StatItem(
    val statsCount: ImageLoadParams,
    val onClick: () -> Unit,
)
