/*
 * Serializes UserSearchKey as a structure with one required string element, searchQuery. Decoding
 * reads element indices until DECODE_DONE and records each field it sees as a bit in a mask. After
 * the structure ends, the mask is checked, and the key is built only when searchQuery was present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.login2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object UserSearchKeySerializer : GeneratedSerializer<UserSearchKey> {
    /**
     * The serial name is fixed here and is what formats see, not the Kotlin class name; the single
     * element is declared as required.
     */
    public override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.user.UserSearchRepository.Key.UserSearch", this, 1).apply {
            addElement("searchQuery", isOptional = false)
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
    public override fun deserialize(decoder: Decoder): UserSearchKey {
        val targetDescriptor = descriptor
        val targetDecoder = decoder.beginStructure(targetDescriptor)
        var decodingIndex: Int
        var createdWithConstructor = true
        var positionalIndex = 0
        var searchQuery: String? = null
        // Decodes elements in whatever order the format returns them; any index other than 0 stops
        // decoding with UnknownFieldException.
        loop@while (createdWithConstructor) {
            decodingIndex =
            targetDecoder.decodeElementIndex(targetDescriptor)
            when (decodingIndex)
            {
                CompositeDecoder.DECODE_DONE -> createdWithConstructor = false
                0 -> {
                    searchQuery =
                    targetDecoder.decodeStringElement(targetDescriptor, decodingIndex)
                    // Sets bit 0 once searchQuery is read. For example, the mask goes from 0 to 0
                    // or (1 shl 0) = 1.
                    positionalIndex = positionalIndex or (1 shl decodingIndex)
                }
                else -> throw UnknownFieldException(decodingIndex)
            }
        }
        targetDecoder.endStructure(targetDescriptor)
        // A mask of 1 means searchQuery was read. A mask of 0, as for an input without that field,
        // throws a missing-field exception instead of building a key.
        if (1 != (positionalIndex and 1)) {
            throwMissingFieldException(positionalIndex, 1, targetDescriptor)
        }
        return UserSearchKey(searchQuery!!)
    }

    public override fun serialize(encoder: Encoder, value: UserSearchKey) {
        val targetDescriptor = descriptor
        val targetEncoder = encoder.beginStructure(targetDescriptor)
        // Writes the query as element 0, matching the index that deserialize expects.
        targetEncoder.encodeStringElement(targetDescriptor, 0, value.searchQuery)
        targetEncoder.endStructure(targetDescriptor)
    }
}
