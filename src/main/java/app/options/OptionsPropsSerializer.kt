package app.options

import P4.d_2
import Pd.a_2
import Pd.l_2
import Rd.g
import Sd.b_2
import Td.E_2
import Td.f0_2
import Td.h0_2

internal object OptionsPropsSerializer : E_2<OptionsProps> {
    val descriptor: h0_2 =
        h0_2("com.parallax.options.OptionsSheet.Props", this, 1).apply {
            k("items", false)
        }

    override fun a(): Array<a_2<*>> = arrayOf<a_2<*>>(
        OptionsProps.childSerializers[0],
    )

    override fun b(decoder: b_2): OptionsProps {
        val dec: Sd.a_2 = decoder.g(descriptor)
        val childSerializers: Array<a_2<Any>> = OptionsProps.childSerializers
        var items: List<*>? = null
        // Bit 0 records that "items" was read. The constructor rejects the result when that bit is
        // clear.
        var bitMask0 = 0
        var done = false
        while (!done) {
            // -1 ends decoding. Any index other than 0 throws, because the descriptor declares a
            // single element.
            when (val elementIndex = dec.w(descriptor)) {
                -1 -> done = true
                0 -> {
                    items = dec.D(descriptor, 0, childSerializers[0], items) as List<*>?
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                else -> throw l_2(elementIndex)
            }
        }
        dec.A(descriptor)
        @Suppress("UNCHECKED_CAST")
        return OptionsProps(
            seen1 = bitMask0,
            items = items as List<OptionsSheetItem>?
        )
    }

    override fun c(): Array<a_2<*>> = f0_2.b

    override fun d(encoder: d_2, value: OptionsProps) {
        val output: d_2 = encoder.o(descriptor)
        // Items are always written at index 0 with the same child serializer used when decoding.
        output.L(descriptor, 0, OptionsProps.childSerializers[0], value.items)
        output.R(descriptor)
    }

    override fun e(): g = descriptor
}
