/*
 * Encodes and decodes a Create whose only element, key, is optional and nullable. When key is
 * absent, decoding leaves it null, so no missing-field check runs. Encoding skips a null key
 * unless the encoder asks for default values to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object CreateSerializer : GeneratedSerializer<Create> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.Create", this, 1).apply {
    addElement("key", isOptional = true)
  }

  /**
   * The nullable wrapper makes the reported child serializer accept an explicit null for key.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable)

  override fun deserialize(decoder: Decoder): Create {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    var bitMask0: Int = 0
    var local0: String? = null
    var input: Boolean = true
    while (input) {
      val index: Int = dec.decodeElementIndex(descriptor)
      when (index) {
        -1 -> input = false
        0 -> {
          // An explicit null in the input decodes to null, the same result as omitting key
          // altogether.
          local0 = dec.decodeNullableSerializableElement(descriptor, 0,
              String.serializer(), local0)
          bitMask0 = bitMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // The bit mask is set above but not needed here, since key falls back to its null default.
    return Create(
      key = local0
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: Create) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    // For example, Create(null) writes an empty structure with an encoder that skips defaults,
    // while Create("a") always writes key.
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.key != null)
      compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
    compositeEncoder.endStructure(descriptor)
  }
}
