/*
 * Converts a DialogResults to a two-element structure and back with kotlinx.serialization. Element
 * indices 0 and 1 follow the descriptor's addElement order. Both directions take the enum
 * serializer from DialogResults.typeSerializers, so the written enum form is the one read back.
 * deserialize accepts the elements in any order, records each in a bit mask, and throws if either
 * is missing once the decoder is done.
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
object DialogResultsSerializer : GeneratedSerializer<DialogResults> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainNavigationResults.DialogResults", this, 2).also {
        it.addElement("id", false)
        it.addElement("selectedAction", false)
    }

    /**
     * Element serializers must follow index order; the !! relies on slot 1 of typeSerializers
     * being filled.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, DialogResults.typeSerializers[1]!!)

    override fun deserialize(decoder: Decoder): DialogResults {
        var id: String? = null
        var selectedAction: NavigationPriority? = null
        // Bit mask of the fields read so far
        var seen = 0

        decoder.beginStructure(descriptor).run {
            val serializers = DialogResults.typeSerializers

            loop@ while (true) {
                // The decoder returns -1 when the input has no more elements; any index beyond 1
                // is rejected as unknown.
                val index = decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        id = decodeStringElement(descriptor, index = 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // previousValue is null unless selectedAction already appeared earlier in
                        // the same input.
                        selectedAction = decodeSerializableElement(descriptor, 1, serializers[1]!!, previousValue = selectedAction)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // Both fields are required
        if ((seen and 3) != 3) {
            // Example: input with only id leaves seen at 1, and 1 and 3 is 1, so the exception
            // reports selectedAction (bit 2) as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both !! hold here because each bit is set only after its field was assigned.
        return DialogResults(id = id!!, selectedAction = selectedAction!!)
    }

    override fun serialize(encoder: Encoder, value: DialogResults) {
        encoder.beginStructure(this.descriptor).run {
            encodeStringElement(descriptor, index = 0, value.id)
            encodeSerializableElement(descriptor, 1, DialogResults.typeSerializers[1]!!, value.selectedAction)
            endStructure(descriptor)
        }
    }
}
