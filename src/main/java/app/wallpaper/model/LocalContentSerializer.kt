/*
 * Converts Local to and from kotlinx.serialization formats as a one-element structure whose only
 * element, filePath, is handed to PathSerializer for the java.nio Path value. The descriptor,
 * childSerializers, the decode branch and the encode call all use index 0 and that serializer.
 * Changing the element therefore means changing all four together.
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
object LocalContentSerializer:GeneratedSerializer<Local> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerContent.Local", this, 1)
            .apply {
                // The element is declared non-optional, so the encoded form must contain filePath.
                addElement("filePath", false)
            }


    override fun deserialize(decoder: Decoder): Local {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        var filepath: Path? = null

        // This mask is set to 0b1 when the path is decoded. An empty structure leaves it at 0, and
        // the check after endStructure throws before filepath!! can fail.
        var filled = 0b0
        loop@ while (true) {
            // Indices other than 0 throw UnknownFieldException instead of being skipped.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    filepath = compositeDecoder.decodeSerializableElement(
                        descriptor, index, PathSerializer, filepath
                    )
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        if ((filled and 0b1) != 0b1) throwMissingFieldException(filled, 0b1, descriptor)
        return Local(filepath!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(PathSerializer)
    }

    override fun serialize(encoder: Encoder, value: Local) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor, 0, PathSerializer, value.filePath
        )
        // endStructure closes the structure opened by beginStructure, and nothing besides the path
        // is written.
        composite.endStructure(descriptor)
    }


    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
