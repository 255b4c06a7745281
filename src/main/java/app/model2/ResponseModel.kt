/*
 * A paged response holding a list of T, next_index, and two Int fields that default to 0. Its
 * companion supplies ModelSerializer in response mode, plus a standalone descriptor that
 * ModelSerializer passes to throwMissingFieldException when response or next_index is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Serializable
data class ResponseModel<T : Any?>(
    val response: List<T>,
    val nextIndex: Int,
    val offset: Int = 0,
    val sortBy: Int = 0
) {
    companion object Fields {
        @JvmField
        val Companion = ResponseModelCompanion2()

        @JvmField
        val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.data.model.ResponseModel", null, 4).apply {
            addElement("response", false)
            addElement("next_index", false)
            addElement("offset", true)
            addElement("sort_by", true)
        }
    }
}
