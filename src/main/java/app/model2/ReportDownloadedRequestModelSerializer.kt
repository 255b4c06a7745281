package app.model2

import Pd.a_2
import Pd.l_2
import Rd.g
import Sd.b_2

import Td.E_2
import Td.f0_2
import Td.h0_2
import Td.t0_2

public object ReportDownloadedRequestModelSerializer : E_2<ReportDownloadedRequestModel> {
    val descriptor = h0_2(
        "com.parallax.data.model.ReportDownloadedRequestModel", this, 1
    ).apply {
        k(
            "key",
            false,
        )
    }

    override fun a(): Array<a_2<*>> = arrayOf(
        t0_2.a,
    )

    /**
     * The model has no type parameters, so no type serializers are returned.
     */
    override fun c(): Array<a_2<*>> = f0_2.b

    override fun b(decoder: b_2): ReportDownloadedRequestModel {
        val desc = this.descriptor
        val input = decoder.g(desc)
        var seenMask = 0
        var key: String? = null
        var reading = true
        while (reading) {
            val index = input.w(desc)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    // A repeated "key" overwrites the earlier value.
                    seenMask = seenMask or 1
                    key = input.l(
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
        // "key" is required; the mask check runs before the non-null assertion so a missing key
        // goes to f0_2.j first.
        if (1 != (seenMask and 1)) {
            f0_2.j(seenMask, 1, descriptor)
        }
        return ReportDownloadedRequestModel(
            key = key!!,
        )
    }

    override fun d(encoder: P4.d_2, value: ReportDownloadedRequestModel) {
        val desc = this.descriptor
        val output = encoder.o(
            desc,
        )
        // key is always written.
        output.P(
            desc,
            0,
            value.key,
        )
        output.R(
            desc,
        )
    }

    override fun e(): g = descriptor
}
