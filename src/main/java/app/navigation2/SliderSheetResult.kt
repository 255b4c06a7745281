/*
 * Serializable pair of a string key and an Int value, encoded by SliderSheetResultSerializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable(with = SliderSheetResultSerializer::class)
data class SliderSheetResult(
    val key: String,
    val value: Int
) : NavigationResult()
