/*
 * Converts a SliderSheetResult to a two-element structure, key then value, and back with
 * kotlinx.serialization. deserialize takes elements in the order the decoder reports them and
 * marks each in a bit mask. After endStructure it requires both bits. serialize writes the
 * elements in index order inside one structure.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SliderSheetResultSerializer : GeneratedSerializer<SliderSheetResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainNavigationResults.SliderSheetResult", this, 2).also {
        it.addElement("key", false)
        it.addElement("value", false)
    }

    /**
     * Must list serializers in the same order as the addElement calls in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, IntSerializer)

    override fun deserialize(decoder: Decoder): SliderSheetResult {
        var key: String? = null
        // This 0 is never returned for input lacking "value", because the mask check below still
        // demands bit 2.
        var value = 0
        // Bit mask of the fields read so far
        var seen = 0

        decoder.beginStructure(descriptor).run {

            loop@ while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        key = decodeStringElement(descriptor, index = 0)
                        seen = seen or 1
                    }
                    1 -> {
                        value = decodeIntElement(descriptor, index = 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // Both fields are required
        if ((seen and 3) != 3) {
            // Example: input holding only value 5 gives seen 2, and 2 and 3 is 2, so key is
            // reported missing; with both fields seen is 3 and decoding goes on.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // key!! holds because bit 1 is set only after key was assigned.
        return SliderSheetResult(key = key!!, value = value)
    }

    override fun serialize(encoder: Encoder, value: SliderSheetResult) {
        encoder.beginStructure(this.descriptor).run {
            encodeStringElement(descriptor, index = 0, value.key)
            encodeIntElement(descriptor, index = 1, value.value)
            endStructure(descriptor)
        }
    }
}
