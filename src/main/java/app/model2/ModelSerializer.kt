package app.model2

import Pd.a_2
import Pd.l_2
import Rd.g
import Sd.b_2
import Td.E_2
import Td.L_2
import Td.f0_2
import Td.h0_2

// seedType 0 handles ModelContainer, any other value handles ResponseModel
class ModelSerializer(
    val typeSerial0: a_2<Any?>,
    val seedType: Int
) : E_2<Any> {

    /**
     * Field order here fixes the indexes read in b(); only seedType 1 gets the four-field layout.
     */
    val descriptor = when (seedType) {
        1 -> h0_2("com.parallax.data.model.ResponseModel", this, 4).apply {
            k("response", false)
            k("next_index", false)
            k("offset", true)
            k("sort_by", true)
        }
        else -> h0_2("com.parallax.data.model.ModelContainer", this, 2).apply {
            k("data", false)
            k("type", false)
        }
    }

    override fun a(): Array<a_2<*>> =
        if (seedType == 0) {
            arrayOf(
                typeSerial0,
                L_2.a
            )
        } else {
            // Field 0 is a list whose element serializer is typeSerial0.
            arrayOf(
                Td.d_2(typeSerial0, 0),
                L_2.a,
                L_2.a,
                L_2.a
            )
        }

    override fun c(): Array<a_2<*>> = arrayOf(typeSerial0)

    override fun b(decoder: b_2): Any {
        val desc = this.descriptor
        val input = decoder.g(desc)
        if (seedType == 0) {
            // Bit per field index: 1 for field 0, 2 for field 1, 4 for offset, 8 for sort_by.
            var seenMask = 0
            var data: Any? = null
            var type = 0
            var reading = true
            while (reading) {
                var index = input.w(desc)
                when (index) {
                    -1 -> {
                        reading = false
                    }
                    0 -> {
                        seenMask = seenMask or 1
                        data = input.D(desc, 0, typeSerial0, data)
                    }
                    1 -> {
                        seenMask = seenMask or 2
                        type = input.b(desc, 1)
                    }
                    else -> {
                        // Any index other than -1 or a declared field throws l_2.
                        throw l_2(index)
                    }
                }
            }
            input.A(desc)
            // Fields 0 and 1 are both required: with only data read the mask is 1, not 3, and goes
            // to f0_2.j.
            if (3 != (seenMask and 3)) {
                f0_2.j(seenMask, 3, ModelContainer.descriptor)
            }
            return ModelContainer(
                data = data,
                type = type
            )
        } else {
            var seenMask = 0
            var response: List<Any?>? = null
            var nextIndex = 0
            var offset = 0
            var sortBy = 0
            var reading = true
            while (reading) {
                var index = input.w(desc)
                when (index) {
                    -1 -> {
                        reading = false
                    }
                    0 -> {
                        seenMask = seenMask or 1
                        response = input.D(desc, 0, Td.d_2(typeSerial0, 0), response)
                    }
                    1 -> {
                        seenMask = seenMask or 2
                        nextIndex = input.b(desc, 1)
                    }
                    2 -> {
                        seenMask = seenMask or 4
                        offset = input.b(desc, 2)
                    }
                    3 -> {
                        seenMask = seenMask or 8
                        sortBy = input.b(desc, 3)
                    }
                    else -> {
                        throw l_2(index)
                    }
                }
            }
            input.A(desc)
            if (3 != (seenMask and 3)) {
                f0_2.j(seenMask, 3, ResponseModel.descriptor)
            }
            // Missing optional fields fall back to 0, matching the constructor defaults.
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

    override fun d(encoder: P4.d_2, value: Any) {
        val desc = this.descriptor
        if (seedType == 0) {
            // A value of any other type throws ClassCastException here.
            val container = value as ModelContainer<*>
            val output = encoder.o(desc)
            output.L(desc, 0, typeSerial0, container.data)
            output.G(1, container.type, desc)
            output.R(desc)
        } else {
            val model = value as ResponseModel<*>
            val output = encoder.o(desc)
            output.L(desc, 0, Td.d_2(typeSerial0, 0), model.response)
            output.G(1, model.nextIndex, desc)
            // A zero offset is skipped unless d0 holds; decoding restores it as 0 either way.
            if (output.d0(desc) || model.offset != 0) {
                output.G(2, model.offset, desc)
            }
            if (output.d0(desc) || model.sortBy != 0) {
                output.G(3, model.sortBy, desc)
            }
            output.R(desc)
        }
    }

    override fun e(): g = descriptor
}
