/*
 * Converts UserModel to and from any kotlinx.serialization format as a structure of eight required
 * elements. The descriptor fixes each element's name and index. childSerializers lists the
 * matching element serializers in the same order. deserialize and serialize both address elements
 * by those indices, so all three must stay aligned with the constructor's parameter order.
 * Decoding fails unless every element is present, and encoding always writes all eight.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UserModelSerializer : GeneratedSerializer<UserModel> {
  /**
   * None of the eight elements is marked optional (the false flag), which is why deserialize
   * treats any absent element as an error.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.parallax.data.user.model.UserModel", this, 8).apply {
        addElement("profilePicUrl", false)
        addElement("name", false)
        addElement("userId", false)
        addElement("postCount", false)
        addElement("likeCount", false)
        addElement("followersCount", false)
        addElement("followingsCount", false)
        addElement("isFollowed", false)
      }

  /**
   * The serializers by index are strings for 0 to 2, ints for 3 to 6 and a boolean for 7.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer,
      StringSerializer,
      StringSerializer,
      IntSerializer,
      IntSerializer,
      IntSerializer,
      IntSerializer,
      BooleanSerializer,
  )

  override fun deserialize(decoder: Decoder): UserModel {
    val codeSupport = decoder.beginStructure(descriptor)
    // Bitmask of decoded elements: element i sets bit 1 shl i, so seeing all eight gives 0xff.
    var field = 0
    var index = 0

    // Strings start as null and primitives start at placeholders; a placeholder reaches the
    // constructor only if its bit is set, which the mask check below enforces.
    var field1: String? = null
    var field2: String? = null
    var field3: String? = null
    var field4 = 0
    var field5 = 0
    var field6 = 0
    var field7 = 0
    var field8 = false
    loop@while (true) {
      // Elements may arrive in any order, and -1 ends the structure. A repeated element overwrites
      // the earlier value and sets the same bit again. Any index outside 0..7 throws
      // UnknownFieldException.
      index = codeSupport.decodeElementIndex(descriptor)
      when (index) {
        -1 -> break@loop
        0 -> {
          field1 = codeSupport.decodeStringElement(descriptor, 0)
          field = field or 0x1
        }
        1 -> {
          field2 = codeSupport.decodeStringElement(descriptor, 1)
          field = field or 0x2
        }
        2 -> {
          field3 = codeSupport.decodeStringElement(descriptor, 2)
          field = field or 0x4
        }
        3 -> {
          field4 = codeSupport.decodeIntElement(descriptor, 3)
          field = field or 0x8
        }
        4 -> {
          field5 = codeSupport.decodeIntElement(descriptor, 4)
          field = field or 0x10
        }
        5 -> {
          field6 = codeSupport.decodeIntElement(descriptor, 5)
          field = field or 0x20
        }
        6 -> {
          field7 = codeSupport.decodeIntElement(descriptor, 6)
          field = field or 0x40
        }
        7 -> {
          field8 = codeSupport.decodeBooleanElement(descriptor, 7)
          field = field or 0x80
        }

        else -> throw UnknownFieldException(index)
      }
    }

    // Closes the structure opened by beginStructure, so it must run after the last element is
    // read.
    codeSupport.endStructure(descriptor)

    // Every element is required.
    if (0xff != (field and 0xff)) {
      // Example: input lacking name and userId leaves bits 0x2 and 0x4 clear, so field is 0xf9 and
      // this throws, naming the elements whose bits are missing.
      throwMissingFieldException(field, 0xff, descriptor)
    }

    // The !! assertions cannot fail here, because bits 0x1, 0x2 and 0x4 were confirmed by the mask
    // check.
    return UserModel(
        field1!!,
        field2!!,
        field3!!,
        field4,
        field5,
        field6,
        field7,
        field8,
    )
  }

  /**
   * Writes all eight elements unconditionally in index order, so the output always holds every
   * field; deserialize accepts them in any order.
   */
  override fun serialize(encoder: Encoder, value: UserModel) {
    val compositeOutput = encoder.beginStructure(descriptor)
    compositeOutput.encodeStringElement(descriptor, 0, value.profilePicUrl)
    compositeOutput.encodeStringElement(descriptor, 1, value.name)
    compositeOutput.encodeStringElement(descriptor, 2, value.userId)
    compositeOutput.encodeIntElement(descriptor, 3, value.postCount)
    compositeOutput.encodeIntElement(descriptor, 4, value.likeCount)
    compositeOutput.encodeIntElement(descriptor, 5, value.followersCount)
    compositeOutput.encodeIntElement(descriptor, 6, value.followingsCount)
    compositeOutput.encodeBooleanElement(descriptor, 7, value.isFollowed)
    compositeOutput.endStructure(descriptor)
  }
}
