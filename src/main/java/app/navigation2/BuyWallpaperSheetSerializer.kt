/*
 * Encodes and decodes a BuyWallpaperSheet as a structure with one required string element, key,
 * under the serial name fixed in the descriptor. Decoding takes elements in whatever order the
 * format reports them and records each one read in a bit mask. It rejects input in which key never
 * appeared.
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
public object BuyWallpaperSheetSerializer : GeneratedSerializer<BuyWallpaperSheet> {
  /**
   * The index used below, 0 for key, is the position of its addElement call, so the two must stay
   * in step.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.BuyWallpaperSheet", this, 1).apply {
    addElement("key", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer())

  override fun deserialize(decoder: Decoder): BuyWallpaperSheet {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit 0x1 records that key was read.
    var bitMask0: Int = 0
    var local0: String? = null
    var input: Boolean = true
    // decodeElementIndex returns -1 when the structure has no more elements, and any index other
    // than 0 throws UnknownFieldException.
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
    // With key absent the mask stays 0, and 0 and 0x1 is 0, so throwMissingFieldException reports
    // key. This check is what lets the !! below succeed.
    if ((bitMask0 and 0x1) != 0x1) throwMissingFieldException(bitMask0, 0x1, descriptor)
    return BuyWallpaperSheet(
      key = local0!!
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: BuyWallpaperSheet) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.key)
    compositeEncoder.endStructure(descriptor)
  }
}
