/*
 * Encodes and decodes a PostIds as a structure with a single string element, itemsJson, described
 * under the options sheet serial name. Decoding collects the string and a bit mask of the elements
 * seen, then hands both to a PostIds constructor. Encoding writes the value property as that
 * element.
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

@OptIn(InternalSerializationApi::class)
public object OptionsSheetSerializer : GeneratedSerializer<PostIds> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.OptionsSheet", this, 1).apply {
    addElement("itemsJson", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer())

  override fun deserialize(decoder: Decoder): PostIds {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit 0x1 is set when itemsJson is read, so the mask is 1 if itemsJson is present and 0 if it
    // is absent.
    var bitMask0: Int = 0
    var local0: String? = null
    var input: Boolean = true
    while (input) {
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
    // No missing-field check runs here, so the mask and the possibly null string reach the PostIds
    // constructor unchanged.
    return PostIds(bitMask0, local0)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: PostIds) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    // value.value is always written as element 0.
    compositeEncoder.encodeStringElement(descriptor, 0, value.value)
    compositeEncoder.endStructure(descriptor)
  }
}
