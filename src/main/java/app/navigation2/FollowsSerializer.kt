/*
 * Encodes and decodes a Follows as a structure with one required string element,
 * repositoryKeyJson, passing the stored JSON text through as a plain string. Decoding reads
 * elements until the decoder reports none remain. It throws when repositoryKeyJson never appeared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object FollowsSerializer : GeneratedSerializer<Follows> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.Follows", this, 1).apply {
    addElement("repositoryKeyJson", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer())

  override fun deserialize(decoder: Decoder): Follows {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit 0x1 is set once repositoryKeyJson is read.
    var bitMask0: Int = 0
    var local0: String? = null
    var input: Boolean = true
    while (input) {
      // An index of -1 ends the loop, and any index other than 0 throws UnknownFieldException.
      val index: Int = dec.decodeElementIndex(descriptor)
      when (index) {
        -1 -> input = false
        0 -> {
          local0 = dec.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Input without repositoryKeyJson leaves the mask at 0, and 0 and 0x1 is not 0x1, so
    // throwMissingFieldException fires before the !! below is reached.
    if ((bitMask0 and 0x1) != 0x1) throwMissingFieldException(bitMask0, 0x1, descriptor)
    return Follows(
      repositoryKeyJson = local0!!
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: Follows) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    // The string is written as it is, without being parsed as a LayerRef.
    compositeEncoder.encodeStringElement(descriptor, 0, value.repositoryKeyJson)
    compositeEncoder.endStructure(descriptor)
  }
}
