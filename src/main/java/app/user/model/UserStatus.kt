/*
 * Holds a user's flags and purchased item sets, with a default for every property so that any of
 * them may be absent on input. UserStatusSerializer does the conversion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.user.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = UserStatusSerializer::class)
data class UserStatus(
  val isProUser: Boolean = false,
  val isSuperUser: Boolean = true,
  val wallpapersBought: Set<String> = emptySet(),
  val effectsBought: Set<String> = emptySet(),
) {
  /**
   * Per-element serializers by index, with null for the two booleans. Slots 2 and 3 decode into a
   * LinkedHashSet, which keeps insertion order, and both serializer directions read this array.
   */
  companion object {
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    val childSerializers: Array<KSerializer<*>?> = arrayOf(
        null,
        null,
        LinkedHashSetSerializer(StringSerializer),
        LinkedHashSetSerializer(StringSerializer),
    )
  }
}
