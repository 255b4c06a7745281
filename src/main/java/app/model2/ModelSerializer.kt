/*
 * Serializes two wire shapes with one generic class, chosen by seedType: a container of one value
 * plus an Int tag, or a paged response made of a list, a next index and two optional Ints. The
 * element serializer passed in is used directly for the container's data and is wrapped in
 * ArrayListSerializer for the response list. Decoding reads elements in whatever order the decoder
 * reports them and records each seen index in a bit mask. It then checks the required bits before
 * constructing the model. Encoding writes the elements by descriptor index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// seedType 0 handles ModelContainer, any other value handles ResponseModel
@OptIn(InternalSerializationApi::class)
class ModelSerializer(
    val typeSerial0: KSerializer<Any?>,
    val seedType: Int
) : GeneratedSerializer<Any> {

    /**
     * Field order here fixes the indexes read in deserialize(); only seedType 1 gets the four-field layout.
     */
    override val descriptor: SerialDescriptor = when (seedType) {
        // The true flag marks offset and sort_by as optional, which lets a format omit them and is
        // why deserialize substitutes 0 when their bits are unset.
        1 -> PluginGeneratedSerialDescriptor("com.parallax.data.model.ResponseModel", this, 4).apply {
            addElement("response", false)
            addElement("next_index", false)
            addElement("offset", true)
            addElement("sort_by", true)
        }
        else -> PluginGeneratedSerialDescriptor("com.parallax.data.model.ModelContainer", this, 2).apply {
            addElement("data", false)
            addElement("type", false)
        }
    }

    /**
     * Entries must line up with descriptor indexes: ArrayListSerializer sits at index 0 of the
     * response layout, and IntSerializer covers its three Int fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        if (seedType == 0) {
            arrayOf(
                typeSerial0,
                IntSerializer
            )
        } else {
            arrayOf(
                ArrayListSerializer(typeSerial0),
                IntSerializer,
                IntSerializer,
                IntSerializer
            )
        }

    /**
     * Reports the single element serializer as the one type argument for both layouts.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)

    override fun deserialize(decoder: Decoder): Any {
        val desc = this.descriptor
        val input = decoder.beginStructure(desc)
        if (seedType == 0) {
            // Bit 1 marks data as seen and bit 2 marks type as seen.
            var seenMask = 0
            var data: Any? = null
            var type = 0
            var reading = true
            while (reading) {
                // -1 is the decoder's done signal, ending the loop when the structure has no more
                // elements.
                var index = input.decodeElementIndex(desc)
                when (index) {
                    -1 -> {
                        reading = false
                    }
                    0 -> {
                        seenMask = seenMask or 1
                        data = input.decodeSerializableElement(desc, 0, typeSerial0, data)
                    }
                    1 -> {
                        seenMask = seenMask or 2
                        type = input.decodeIntElement(desc, 1)
                    }
                    else -> {
                        // Any index other than -1 or a declared field throws UnknownFieldException.
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Fields 0 and 1 are both required: with only data read the mask is 1, not 3, and goes
            // to throwMissingFieldException.
            if (3 != (seenMask and 3)) {
                throwMissingFieldException(seenMask, 3, ModelContainer.descriptor)
            }
            return ModelContainer(
                data = data,
                type = type
            )
        } else {
            // Bits 1, 2, 4 and 8 track response, next_index, offset and sort_by in descriptor
            // order.
            var seenMask = 0
            var response: List<Any?>? = null
            var nextIndex = 0
            var offset = 0
            var sortBy = 0
            var reading = true
            while (reading) {
                var index = input.decodeElementIndex(desc)
                when (index) {
                    -1 -> {
                        reading = false
                    }
                    0 -> {
                        seenMask = seenMask or 1
                        response = input.decodeSerializableElement(desc, 0, ArrayListSerializer(typeSerial0), response)
                    }
                    1 -> {
                        seenMask = seenMask or 2
                        nextIndex = input.decodeIntElement(desc, 1)
                    }
                    2 -> {
                        seenMask = seenMask or 4
                        offset = input.decodeIntElement(desc, 2)
                    }
                    3 -> {
                        seenMask = seenMask or 8
                        sortBy = input.decodeIntElement(desc, 3)
                    }
                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Only response and next_index are required. A payload with response and sort_by but
            // no next_index gives mask 9, and 9 and 3 is 1, so it throws. A missing offset or
            // sort_by is accepted.
            if (3 != (seenMask and 3)) {
                throwMissingFieldException(seenMask, 3, ResponseModel.descriptor)
            }
            return ResponseModel(
                response = response!!,
                nextIndex = nextIndex,
                offset = if (
                    (seenMask and 4) == 0
                ) {
                    0
                } else {
                    offset
                },
                sortBy = if (
                    (seenMask and 8) == 0
                ) {
                    0
                } else {
                    sortBy
                }
            )
        }
    }

    /**
     * Casts value to the model its seedType selects, so passing the other model type throws
     * ClassCastException before anything is written.
     */
    override fun serialize(encoder: Encoder, value: Any) {
        val desc = this.descriptor
        if (seedType == 0) {
            val container = value as ModelContainer<*>
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, typeSerial0, container.data)
            output.encodeIntElement(desc, 1, container.type)
            output.endStructure(desc)
        } else {
            val model = value as ResponseModel<*>
            val output = encoder.beginStructure(desc)
            // response and next_index are always written because the descriptor marks them
            // required. Only offset and sort_by may be left out.
            output.encodeSerializableElement(desc, 0, ArrayListSerializer(typeSerial0), model.response)
            output.encodeIntElement(desc, 1, model.nextIndex)
            // A zero offset is skipped unless shouldEncodeElementDefault holds; decoding restores it as 0 either way.
            if (output.shouldEncodeElementDefault(desc, 2) || model.offset != 0) {
                output.encodeIntElement(desc, 2, model.offset)
            }
            // sort_by follows the same rule: a sortBy of 0, under a format that skips defaults,
            // produces no sort_by element.
            if (output.shouldEncodeElementDefault(desc, 3) || model.sortBy != 0) {
                output.encodeIntElement(desc, 3, model.sortBy)
            }
            output.endStructure(desc)
        }
    }

}
