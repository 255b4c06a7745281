/*
 * Encodes and decodes an Item as four required elements: a string id, two Text values and an Icon.
 * Apart from id, the element serializers are read from Item's companion childSerializers array by
 * descriptor index and cast to their element types, so that array must hold matching serializers
 * at indices 1 to 3. Decoding accepts elements in any order. It relies on the non-null assertions
 * at construction to ensure all four were read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import app.resources.Icon
import app.resources.Text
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
@Suppress("UNCHECKED_CAST")
public object OptionsSheetItemSerializer : GeneratedSerializer<Item> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.core.navigation.MainRoutes.OptionsSheet.Item", this, 4).apply {
    addElement("id", isOptional = false)
    addElement("text", isOptional = false)
    addElement("subText", isOptional = false)
    addElement("iconResource", isOptional = false)
  }

  /**
   * The !! assertions require companion entries 1 to 3 to be non-null, and a null entry throws
   * whenever this method is called.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val localCompanion: Item.Companion = Item.Companion
    return arrayOf<KSerializer<*>>(String.serializer(), localCompanion.childSerializers[1]!!,
        localCompanion.childSerializers[2]!!, localCompanion.childSerializers[3]!!)
  }

  override fun deserialize(decoder: Decoder): Item {
    val dec: CompositeDecoder = decoder.beginStructure(descriptor)
    val localCompanion: Item.Companion = Item.Companion
    // Bits 0x1 to 0x8 mark elements 0 to 3 as they are read.
    var bitMask0: Int = 0
    var local0: String? = null
    var local1: Text? = null
    var local2: Text? = null
    var local3: Icon? = null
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
          // The cast to KSerializer<Text> cannot be checked at run time because of type erasure,
          // which is why the object suppresses UNCHECKED_CAST.
          local1 = dec.decodeSerializableElement(descriptor, 1,
              localCompanion.childSerializers[1] as KSerializer<Text>, local1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          local2 = dec.decodeSerializableElement(descriptor, 2,
              localCompanion.childSerializers[2] as KSerializer<Text>, local2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          local3 = dec.decodeSerializableElement(descriptor, 3,
              localCompanion.childSerializers[3] as KSerializer<Icon>, local3)
          bitMask0 = bitMask0 or 0x8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // If any element was absent, its local is still null and the matching !! throws
    // NullPointerException; for example, input lacking iconResource fails on local3.
    return Item(
      id = local0!!,
      text = local1!!,
      subText = local2!!,
      iconResource = local3!!
    )
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun serialize(encoder: Encoder, `value`: Item) {
    val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.id)
    val localCompanion: Item.Companion = Item.Companion
    // All four elements are written in descriptor order with the same companion serializers used
    // for decoding, so the output always carries every element.
    compositeEncoder.encodeSerializableElement(descriptor, 1,
        localCompanion.childSerializers[1] as KSerializer<Text>, value.text)
    compositeEncoder.encodeSerializableElement(descriptor, 2,
        localCompanion.childSerializers[2] as KSerializer<Text>, value.subText)
    compositeEncoder.encodeSerializableElement(descriptor, 3,
        localCompanion.childSerializers[3] as KSerializer<Icon>, value.iconResource)
    compositeEncoder.endStructure(descriptor)
  }
}
