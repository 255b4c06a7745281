/*
 * Serializable result pairing a string id with a NavigationPriority constant, encoded by
 * DialogResultsSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable(with = DialogResultsSerializer::class)
data class DialogResults(
    val id: String,
    val selectedAction: NavigationPriority
) : NavigationResult() {
    /**
     * typeSerializers is indexed like the descriptor's elements: slot 0 stays null for the string
     * id, and slot 1 holds the enum serializer that DialogResultsSerializer uses for both reading
     * and writing.
     */
    companion object {
        // Serializers of the fields; only the enum field needs its own
        val typeSerializers: Array<KSerializer<NavigationPriority>?> = arrayOf(
            null,
            createSimpleEnumSerializer("com.parallax.core.navigation.MainNavigationResults.DialogResults.ActionType", NavigationPriority.values())
        )
    }
}
