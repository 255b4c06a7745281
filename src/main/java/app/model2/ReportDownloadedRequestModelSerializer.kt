/*
 * Serializes ReportDownloadedRequestModel as a structure with one string element, key. Decoding
 * reads element indexes until -1, stores key and sets bit 1, then rejects input without key
 * through throwMissingFieldException. Encoding writes key under index 0 and closes the structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
public object ReportDownloadedRequestModelSerializer : GeneratedSerializer<ReportDownloadedRequestModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.parallax.data.model.ReportDownloadedRequestModel", this, 1
    ).apply {
        // Descriptor index 0 is key; deserialize and serialize both address it by that index.
        addElement(
            "key",
            false,
        )
    }

    /**
     * One StringSerializer entry, matching the single descriptor element at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
    )

    /**
     * No type parameters, so the shared empty array is returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): ReportDownloadedRequestModel {
        val desc = this.descriptor
        val input = decoder.beginStructure(desc)
        var seenMask = 0
        var key: String? = null
        var reading = true
        while (reading) {
            // -1 means no more elements. A repeated key overwrites the earlier value.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    seenMask = seenMask or 1
                    key = input.decodeStringElement(
                        desc,
                        0,
                    )
                }
                else -> {
                    // An index past 0 is not declared in the descriptor and aborts decoding.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(
            desc,
        )
        // "key" is required; the mask check runs before the non-null assertion so a missing key
        // goes to throwMissingFieldException first.
        if (1 != (seenMask and 1)) {
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        return ReportDownloadedRequestModel(
            key = key!!,
        )
    }

    override fun serialize(encoder: Encoder, value: ReportDownloadedRequestModel) {
        val desc = this.descriptor
        val output = encoder.beginStructure(
            desc,
        )
        // key is always written, since the descriptor marks it required and there is no default to
        // skip.
        output.encodeStringElement(
            desc,
            0,
            value.key,
        )
        output.endStructure(
            desc,
        )
    }

}
