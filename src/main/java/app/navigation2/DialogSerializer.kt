/*
 * Encodes and decodes a Dialog with three required elements, id, text and primaryAction, plus
 * three optional nullable Text elements. The Text serializers come from the Dialog companion's
 * childSerializers array, indexed by element position, so that array and the descriptor must keep
 * the same order. Decoding marks each element read in a bit mask and checks only the three
 * required bits. Encoding always writes the required elements and skips each null optional one
 * unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import app.resources.Text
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object DialogSerializer : GeneratedSerializer<Dialog> {
  /**
   * Elements 3 to 5 are flagged optional, which lets input omit them and lets
   * shouldEncodeElementDefault decide whether their nulls are written.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.Dialog", this, 6).apply {
    addElement("id", isOptional = false)
    addElement("text", isOptional = false)
    addElement("primaryAction", isOptional = false)
    addElement("title", isOptional = true)
    addElement("secondaryAction", isOptional = true)
    addElement("dismissAction", isOptional = true)
  }

  /**
   * The companion holds non-null Text serializers, so the optional entries are wrapped with
   * nullable here to describe their types as Text?. Index 0 has no companion entry and uses the
   * string serializer directly.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val localCompanion: Dialog.Companion = Dialog.Companion
    return arrayOf<KSerializer<*>>(String.serializer(), localCompanion.childSerializers[1]!!,
        localCompanion.childSerializers[2]!!, localCompanion.childSerializers[3]!!.nullable,
        localCompanion.childSerializers[4]!!.nullable, localCompanion.childSerializers[5]!!.nullable)
  }

  override fun deserialize(decoder: Decoder): Dialog {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    // The companion reference is cached once for the serializer lookups in each branch.
    val localCompanion: Dialog.Companion = Dialog.Companion
    // Bits 0x1 to 0x20 mark elements 0 to 5 in order.
    var bitMask0: Int = 0
    var local0: String? = null
    var local1: Text? = null
    var local2: Text? = null
    var local3: Text? = null
    var local4: Text? = null
    var local5: Text? = null
    var input: Boolean = true
    while (input) {
      val index: Int = dec.decodeElementIndex(descriptor)
      when (index) {
        -1 -> input = false
        0 -> {
          local0 = dec.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          local1 = dec.decodeSerializableElement(descriptor, 1,
              localCompanion.childSerializers[1]!!, local1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          local2 = dec.decodeSerializableElement(descriptor, 2,
              localCompanion.childSerializers[2]!!, local2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          // decodeNullableSerializableElement handles an explicit null itself, so the unwrapped
          // companion serializer is passed, and the same holds for elements 4 and 5.
          local3 = dec.decodeNullableSerializableElement(descriptor, 3,
              localCompanion.childSerializers[3]!!, local3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          local4 = dec.decodeNullableSerializableElement(descriptor, 4,
              localCompanion.childSerializers[4]!!, local4)
          bitMask0 = bitMask0 or 0x10
        }
        5 -> {
          local5 = dec.decodeNullableSerializableElement(descriptor, 5,
              localCompanion.childSerializers[5]!!, local5)
          bitMask0 = bitMask0 or 0x20
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Only 0x7, the three required bits, is tested. Input with id, text and title but no
    // primaryAction gives 0x1 or 0x2 or 0x8 = 0xB, and 0xB and 0x7 = 0x3, so decoding fails.
    // Missing optional elements simply stay null.
    if ((bitMask0 and 0x7) != 0x7) throwMissingFieldException(bitMask0, 0x7, descriptor)
    return Dialog(
      id = local0!!,
      text = local1!!,
      primaryAction = local2!!,
      title = local3,
      secondaryAction = local4,
      dismissAction = local5
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: Dialog) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.id)
    val localCompanion: Dialog.Companion = Dialog.Companion
    compositeEncoder.encodeSerializableElement(descriptor, 1,
        localCompanion.childSerializers[1]!!, value.text)
    compositeEncoder.encodeSerializableElement(descriptor, 2,
        localCompanion.childSerializers[2]!!, value.primaryAction)
    // A null title is omitted unless the encoder is set to write default values, while a non-null
    // title is always written; elements 4 and 5 follow the same rule.
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.title != null)
      compositeEncoder.encodeNullableSerializableElement(descriptor, 3,
          localCompanion.childSerializers[3]!!, value.title)
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.secondaryAction != null)
      compositeEncoder.encodeNullableSerializableElement(descriptor, 4,
          localCompanion.childSerializers[4]!!, value.secondaryAction)
    if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.dismissAction != null)
      compositeEncoder.encodeNullableSerializableElement(descriptor, 5,
          localCompanion.childSerializers[5]!!, value.dismissAction)
    compositeEncoder.endStructure(descriptor)
  }
}
