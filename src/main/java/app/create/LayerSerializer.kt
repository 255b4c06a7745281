/*
 * Hand-written kotlinx.serialization serializer for CreateRoutes.Layer that writes and reads its
 * two booleans, isBack and showEffect, as elements 0 and 1. deserialize reads element indices
 * until the decoder reports DECODE_DONE. It records which fields arrived in a bitmask and passes
 * that mask to the Layer constructor. serialize always writes both elements in index order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.create

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LayerSerializer : GeneratedSerializer<CreateRoutes.Layer> {
    /**
     * The serial name and the element order (isBack = 0, showEffect = 1) must match the indices
     * used by deserialize and serialize. The second argument of addElement marks each element as
     * not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.parallax.create.CreateRoutes.Layer", this, 2).apply {
        addElement("isBack", false)
        addElement("showEffect", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): CreateRoutes.Layer {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        // i is the loop flag. It stays 1 while elements remain and becomes 0 only when the decoder
        // returns DECODE_DONE.
        var i = 1
        var isBack = false
        var showEffect = false
        // b is the seen-field mask, with bit 1 for isBack and bit 2 for showEffect. Input holding
        // only showEffect gives b = 2, and input holding both gives b = 3.
        var b = 0
        while (i != 0) {
            when (val index = dec.decodeElementIndex(desc)) {
                0 -> {
                    isBack = dec.decodeBooleanElement(desc, 0)
                    b = b or 1
                }
                1 -> {
                    showEffect = dec.decodeBooleanElement(desc, 1)
                    b = b or 2
                }
                CompositeDecoder.DECODE_DONE -> i = 0
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must run after every element has been read, so it comes only after the loop
        // has ended.
        dec.endStructure(desc)
        // The mask goes in as the first constructor argument beside the decoded values. A field
        // absent from the input reaches the constructor with its local default of false.
        return CreateRoutes.Layer(b, isBack, showEffect)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: CreateRoutes.Layer) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        // Both elements are written even when false, so a Layer encoded here and read back by
        // deserialize always yields mask 3.
        enc.encodeBooleanElement(desc, 0, value.isBack)
        enc.encodeBooleanElement(desc, 1, value.showEffect)
        enc.endStructure(desc)
    }
}
