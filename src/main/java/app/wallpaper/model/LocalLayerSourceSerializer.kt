/*
 * Reads and writes a LocalLayerSource as a one-element structure holding its filePath, and hands
 * the path itself to PathSerializer. deserialize loops over the element indices the decoder
 * reports and marks element 0 in a bit mask when it is seen. It builds the object only if that bit
 * is set. serialize writes the single element between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import app.serialization.PathSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Encoder
import java.nio.file.Path

@OptIn(InternalSerializationApi::class)
object LocalLayerSourceSerializer : GeneratedSerializer<LocalLayerSource> {
    /**
     * Element 0 is "filePath" and is required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.ThumbContent.Local", this, 1)
            .apply {
                addElement("filePath", false)
            }

    override fun deserialize(decoder: Decoder): LocalLayerSource {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // This stays null until element 0 arrives. The bit check below keeps the later filePath!!
        // from running on null.
        var filePath: Path? = null
        var filled = 0b0
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    filePath = compositeDecoder.decodeSerializableElement(
                        descriptor, index, PathSerializer, filePath
                    )
                    // 0b1 shl 0 is 0b1, the only bit this one-element mask can hold.
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: an input with no filePath ends with filled at 0, and 0 and 0b1 is 0. So this
        // throws the missing-field error for this descriptor.
        if ((filled and 0b1) != 0b1) throwMissingFieldException(filled, 0b1, descriptor)
        return LocalLayerSource(filePath!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The single entry, PathSerializer, matches element 0, and deserialize and serialize use
        // the same object.
        return arrayOf(PathSerializer)
    }

    override fun serialize(encoder: Encoder, value: LocalLayerSource) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, PathSerializer, value.filePath)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
