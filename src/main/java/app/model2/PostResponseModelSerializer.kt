/*
 * Serializer for PostResponseModel with a single boolean element, success. Decoding loops over
 * element indexes and records in a bit mask whether success was seen. It passes that mask to the
 * PostResponseModel constructor instead of checking it here. Encoding writes isSuccessful under
 * index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object PostResponseModelSerializer : GeneratedSerializer<PostResponseModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.parallax.data.model.PostResponseModel", this, 1
    ).apply {
        // Marked non-optional, yet deserialize runs no missing-field check and hands the mask to
        // the constructor instead.
        addElement(
            "success",
            false,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): PostResponseModel {
        val desc = this.descriptor
        val input = decoder.beginStructure(desc)
        // Bit 1 set means success appeared. Without a success element the mask stays 0 and success
        // keeps false.
        var seenMask = 0
        var success = false
        var reading = true
        while (reading) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    seenMask = seenMask or 1
                    success = input.decodeBooleanElement(
                        desc,
                        0,
                    )
                }
                else -> {
                    // Any index other than -1 or 0 is an element this descriptor does not declare.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(
            desc,
        )
        // The first argument is the seen mask, not a field value: 1 when success was read, 0 when
        // it was absent.
        return PostResponseModel(
            seenMask,
            success,
        )
    }

    override fun serialize(encoder: Encoder, value: PostResponseModel) {
        val desc = this.descriptor
        val output = encoder.beginStructure(
            desc,
        )
        output.encodeBooleanElement(
            desc,
            0,
            value.isSuccessful,
        )
        output.endStructure(
            desc,
        )
    }

}
