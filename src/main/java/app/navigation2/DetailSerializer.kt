/*
 * Encodes and decodes a Detail as two required string elements, repositoryKeyJson then
 * currentWallpaperKey. Decoding accepts them in any order, marks each one in a bit mask, and
 * throws when either is missing. The embedded JSON string passes through as plain text and is
 * never parsed.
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
public object DetailSerializer : GeneratedSerializer<Detail> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.Detail", this, 2).apply {
    addElement("repositoryKeyJson", isOptional = false)
    addElement("currentWallpaperKey", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer())

  override fun deserialize(decoder: Decoder): Detail {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit 0x1 marks repositoryKeyJson and 0x2 marks currentWallpaperKey, matching descriptor
    // indices 0 and 1.
    var bitMask0: Int = 0
    var local0: String? = null
    var local1: String? = null
    var input: Boolean = true
    while (input) {
      // An index of -1 ends the loop, and an index other than 0 or 1 throws UnknownFieldException.
      val index: Int = dec.decodeElementIndex(descriptor)
      when (index) {
        -1 -> input = false
        0 -> {
          local0 = dec.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          local1 = dec.decodeStringElement(descriptor, 1)
          bitMask0 = bitMask0 or 0x2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Both bits are required. If only currentWallpaperKey arrived, the mask is 0x2, and 0x2 and
    // 0x3 gives 0x2, not 0x3, so throwMissingFieldException names the absent field.
    if ((bitMask0 and 0x3) != 0x3) throwMissingFieldException(bitMask0, 0x3, descriptor)
    return Detail(
      repositoryKeyJson = local0!!,
      currentWallpaperKey = local1!!
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: Detail) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    // Both elements are written in descriptor order without conditions, since neither has a
    // default.
    compositeEncoder.encodeStringElement(descriptor, 0, value.repositoryKeyJson)
    compositeEncoder.encodeStringElement(descriptor, 1, value.currentWallpaperKey)
    compositeEncoder.endStructure(descriptor)
  }
}
