package app.model2

import Pd.a_2
import Pd.l_2
import Rd.g
import Sd.b_2

import Td.E_2
import Td.f0_2
import Td.h0_2

public object PostResponseModelSerializer : E_2<PostResponseModel> {
    val descriptor = h0_2(
        "com.parallax.data.model.PostResponseModel", this, 1
    ).apply {
        k(
            "success",
            false,
        )
    }

    /**
     * Only "success" is declared.
     */
    override fun a(): Array<a_2<*>> = arrayOf(
        Td.g.a,
    )

    override fun c(): Array<a_2<*>> = f0_2.b

    override fun b(decoder: b_2): PostResponseModel {
        val desc = this.descriptor
        val input = decoder.g(desc)
        // A repeated field overwrites the earlier value.
        var seenMask = 0
        var success = false
        var reading = true
        while (reading) {
            val index = input.w(desc)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    seenMask = seenMask or 1
                    success = input.C(
                        desc,
                        0,
                    )
                }
                else -> {
                    throw l_2(index)
                }
            }
        }
        input.A(
            desc,
        )
        // The mask goes to the constructor with success; if the field was absent, bit 1 is clear
        // and success stays false.
        return PostResponseModel(
            seenMask,
            success,
        )
    }

    override fun d(encoder: P4.d_2, value: PostResponseModel) {
        val desc = this.descriptor
        val output = encoder.o(
            desc,
        )
        // success is always written, even when false.
        output.v(
            desc,
            0,
            value.isSuccessful,
        )
        output.R(
            desc,
        )
    }

    override fun e(): g = descriptor
}
