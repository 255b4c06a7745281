/*
 * Converts External to and from kotlinx.serialization formats as a one-element structure holding
 * the uri. The Uri value itself is handed to UriSerializer in both directions. childSerializers
 * returns that same UriSerializer, so descriptor index 0, the decode branch and the encode call
 * all refer to one serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper.model

import app.serialization.UriSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import android.net.Uri
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object ExternalContentSerializer:GeneratedSerializer<External>{
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.model.LayerContent.External", this, 1)
            .apply {
                // The single element is required, so a structure without it fails in deserialize.
                addElement("uri", false)
            }


    override fun deserialize(decoder: Decoder): External {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)

        var uri: Uri? = null
        // With one element the mask has one bit. filled becomes 0b1 after uri is read and stays 0
        // for an empty structure, which triggers the missing-field exception before uri!! runs.
        var filled = 0b0
        loop@ while (true) {
            // Any index other than 0 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // If the element repeats, the uri decoded earlier is passed in as the previous
                    // value.
                    uri = compositeDecoder.decodeSerializableElement(
                        descriptor, index, UriSerializer, uri
                    )
                    filled = filled or (0b1 shl index)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        if ((filled and 0b1) != 0b1) throwMissingFieldException(filled, 0b1, descriptor)
        return External(uri!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(UriSerializer)
    }

    override fun serialize(encoder: Encoder, value: External) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor, 0, UriSerializer, value.uri
        )
        composite.endStructure(descriptor)
    }


    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
