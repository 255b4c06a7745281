/*
 * Serializable result holding one required string, selectedItemId, encoded by
 * OptionsSheetResultSerializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable(with = OptionsSheetResultSerializer::class)
data class OptionsSheetResult(
    val selectedItemId: String
) : NavigationResult()
