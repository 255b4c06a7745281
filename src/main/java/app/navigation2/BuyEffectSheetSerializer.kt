/*
 * Hand-written kotlinx.serialization serializer that turns a BuyEffectSheet into a one-element
 * structure and back. The descriptor fixes the element's name and index. deserialize reads
 * elements in whatever order the decoder reports them and checks a bit mask for the required key.
 * serialize writes the single element between beginStructure and endStructure.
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
object BuyEffectSheetSerializer : GeneratedSerializer<BuyEffectSheet> {
    /**
     * observeSavedResult builds its saved-state key from this serial name when given this
     * serializer; false registers "key" as a required element.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.BuyEffectSheet", this, 1).also {
        it.addElement("key", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): BuyEffectSheet {
        var key: String? = null
        var seen = 0

        decoder.beginStructure(descriptor).run {

            loop@ while (true) {
                // The decoder returns -1 when the input has no more elements, and any index other
                // than 0 is rejected with UnknownFieldException.
                val index = decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        key = decodeStringElement(descriptor, index = 0)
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
        // Bit 0 is set only right after key is assigned, so a passed mask check means key holds
        // the decoded string here.
        return BuyEffectSheet(key = key!!)
    }

    override fun serialize(encoder: Encoder, value: BuyEffectSheet) {
        encoder.beginStructure(this.descriptor).run {
            encodeStringElement(descriptor, index = 0, value.key)
            endStructure(descriptor)
        }
    }
}
