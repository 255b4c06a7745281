/*
 * Reads and writes LocalDestination as a structure with a single optional boolean element,
 * openCreations, at index 0. deserialize takes element indices from the decoder until it reports
 * the end, then passes the collected value together with a presence bit mask to LocalDestination's
 * constructor. serialize opens the same descriptor and may leave the element out, so both
 * directions rely on the element being optional.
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

/**
 * Serializer for LocalDestination, read through LocalCompanion. openCreations is optional and
 * falls back to false.
 */
@OptIn(InternalSerializationApi::class)
public object LocalSerializer : GeneratedSerializer<LocalDestination> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.HomeRoutes.Local", this, 1).apply {
    addElement("openCreations", isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Boolean.serializer())

  override fun deserialize(decoder: Decoder): LocalDestination {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit 0 is set only when openCreations appears in the input, so the mask passed to
    // LocalDestination tells present from absent; when absent, local0 stays false.
    var bitMask0: Int = 0
    var local0: Boolean = false
    var input: Boolean = true
    while (input) {
      val index: Int = dec.decodeElementIndex(descriptor)
      // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 is not
      // declared by this descriptor, so it throws.
      when (index) {
        -1 -> input = false
        0 -> {
          local0 = dec.decodeBooleanElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    return LocalDestination(bitMask0, local0)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: LocalDestination) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    // false is the default, so it is written only when the format asks for defaults.
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.openCreations)
      compositeEncoder.encodeBooleanElement(descriptor, 0, value.openCreations)
    compositeEncoder.endStructure(descriptor)
  }
}
