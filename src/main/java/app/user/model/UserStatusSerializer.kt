/*
 * Converts UserStatus to and from a four-element structure in which every element is optional.
 * Decoding starts each value at its class default and replaces it only when the element appears.
 * Encoding leaves out any element equal to its default unless the format asks for defaults. Both
 * directions take the set serializers from UserStatus.childSerializers by index, so that array,
 * the descriptor and the constructor order must line up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserStatusSerializer : GeneratedSerializer<UserStatus> {
  /**
   * The true flag marks each element optional, which lets formats accept input in which it is
   * missing.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.parallax.data.user.model.UserStatus", this, 4).apply {
        addElement("isProUser", true)
        addElement("isSuperUser", true)
        addElement("wallpapersBought", true)
        addElement("effectsBought", true)
      }

  /**
   * Indices 2 and 3 come from the companion array, and the !! holds because those two slots are
   * non-null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      BooleanSerializer,
      BooleanSerializer,
      UserStatus.childSerializers[2]!!,
      UserStatus.childSerializers[3]!!,
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): UserStatus {
    val codeSupport = decoder.beginStructure(descriptor)
    val serializers = UserStatus.childSerializers
    var field = 0
    var index = 0

    // isProUser starts as null and becomes false if absent, while isSuperUser starts directly at
    // its default of true; both end at the class defaults when missing.
    var field1: Boolean? = null
    var field2 = true
    var field3: Set<String>? = null
    var field4: Set<String>? = null
    loop@while (true) {
      // -1 ends the loop, and any index outside 0..3 throws UnknownFieldException. A repeated
      // boolean keeps the last value read.
      index = codeSupport.decodeElementIndex(descriptor)
      when (index) {
        -1 -> break@loop
        0 -> {
          field1 = codeSupport.decodeBooleanElement(descriptor, 0)
          field = field or 0x1
        }
        1 -> {
          field2 = codeSupport.decodeBooleanElement(descriptor, 1)
          field = field or 0x2
        }
        2 -> {
          // Passes the set decoded so far as the previous value, which the decoder may use if the
          // element repeats. The cast is unchecked because the array is typed with star
          // projections.
          field3 = codeSupport.decodeSerializableElement(
            descriptor,
            2,
            serializers[2]!!,
            field3,
          ) as Set<String>
          field = field or 0x4
        }
        3 -> {
          field4 = codeSupport.decodeSerializableElement(
            descriptor,
            3,
            serializers[3]!!,
            field4,
          ) as Set<String>
          field = field or 0x8
        }
        else -> throw UnknownFieldException(index)
      }
    }

    codeSupport.endStructure(descriptor)

    // Absent elements fall back to the class defaults.
    return UserStatus(
      field1 ?: false,
      field2,
      field3 ?: emptySet(),
      field4 ?: emptySet(),
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: UserStatus) {
    val compositeOutput = encoder.beginStructure(descriptor)
    val serializers = UserStatus.childSerializers
    // Writes the element when the format asks for defaults, such as Json with encodeDefaults, or
    // when the value differs from the default. With defaults not requested, UserStatus() encodes
    // as an empty structure.
    if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.isProUser != false) {
      compositeOutput.encodeBooleanElement(descriptor, 0, value.isProUser)
    }
    // isSuperUser defaults to true, so only false is written unless defaults are requested; an
    // omitted value decodes back as true.
    if (compositeOutput.shouldEncodeElementDefault(
        descriptor,
        1,
      ) || value.isSuperUser != true
    ) {
      compositeOutput.encodeBooleanElement(descriptor, 1, value.isSuperUser)
    }
    // Sets compare by contents, so an empty LinkedHashSet equals emptySet() and is skipped, while
    // a set such as {"a"} is written in full.
    if (compositeOutput.shouldEncodeElementDefault(
        descriptor,
        2,
      ) || value.wallpapersBought != emptySet<String>()
    ) {
      compositeOutput.encodeSerializableElement(
        descriptor,
        2,
        serializers[2] as KSerializer<Set<String>>,
        value.wallpapersBought,
      )
    }
    if (compositeOutput.shouldEncodeElementDefault(
        descriptor,
        3,
      ) || value.effectsBought != emptySet<String>()
    ) {
      compositeOutput.encodeSerializableElement(
        descriptor,
        3,
        serializers[3] as KSerializer<Set<String>>,
        value.effectsBought,
      )
    }
    // Closes the structure whether or not any optional element was written.
    compositeOutput.endStructure(descriptor)
  }
}
