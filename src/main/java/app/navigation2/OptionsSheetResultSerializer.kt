/*
 * Hand-written kotlinx.serialization serializer mapping an OptionsSheetResult to a single-element
 * structure and back. deserialize loops over the element indices the decoder reports and sets a
 * one-bit mask when selectedItemId arrives. After endStructure it throws a missing-field error if
 * that bit is clear. serialize writes the lone element inside its own structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OptionsSheetResultSerializer : GeneratedSerializer<OptionsSheetResult> {
    /**
     * Element 0 is registered as required, and observeSavedResult builds its saved-state key from
     * this serial name when given this serializer.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainNavigationResults.OptionsSheetResult", this, 1).also {
        it.addElement("selectedItemId", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): OptionsSheetResult {
        var selectedItemId: String? = null
        var seen = 0

        decoder.beginStructure(descriptor).run {

            loop@ while (true) {
                // A repeated selectedItemId overwrites the earlier one; -1 ends the loop and any
                // other index throws UnknownFieldException.
                val index = decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        selectedItemId = decodeStringElement(descriptor, index = 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // The only field is required
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // Empty input leaves seen at 0 and fails the check above, so this line only runs with a
        // decoded string.
        return OptionsSheetResult(selectedItemId = selectedItemId!!)
    }

    override fun serialize(encoder: Encoder, value: OptionsSheetResult) {
        encoder.beginStructure(this.descriptor).run {
            encodeStringElement(descriptor, index = 0, value.selectedItemId)
            endStructure(descriptor)
        }
    }
}
