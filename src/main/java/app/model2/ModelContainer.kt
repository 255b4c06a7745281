/*
 * Wraps one value of any type with an Int tag for kotlinx.serialization. The companion holds the
 * factory for ModelSerializer in container mode, plus a standalone descriptor that ModelSerializer
 * uses when reporting missing fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Serializable
data class ModelContainer<T : Any?>(
    val data: T,
    val type: Int
) {
    companion object Fields {
        @JvmField
        val Companion = ModelContainerCompanion()

        @JvmField
        val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.data.model.ModelContainer", null, 2).apply {
            addElement("data", false)
            addElement("type", false)
        }
    }
}
