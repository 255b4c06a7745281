/*
 * Serializable value holding one required string key, encoded by BuyEffectSheetSerializer.
 */
package app.navigation2

import kotlinx.serialization.Serializable

@Serializable(with = BuyEffectSheetSerializer::class)
data class BuyEffectSheet(
    val key: String
) : ViewModelHelper()
