package app.options

import Pd.a_2
import Pd.g
import Td.d_2
import Td.f0_2
import app.navigation2.OptionsSheetItemSerializer

@g
internal data class OptionsProps(val items: List<OptionsSheetItem>) {
    // Used by the serializer; fails when the required "items" field was not decoded
    constructor(seen1: Int, items: List<OptionsSheetItem>?) : this(
        if (1 != (seen1 and 1)) {
            f0_2.j(seen1, 1, OptionsPropsSerializer.descriptor)
        } else {
            items!!
        }
    )

    /**
     * Prints "Props", not the class name.
     */
    override fun toString(): String = "Props(items=$items)"

    companion object {
        /**
         * Index 0 must line up with element index 0, which the serializer uses for "items".
         */
        @Suppress("UNCHECKED_CAST")
        val childSerializers = arrayOf(d_2(OptionsSheetItemSerializer, 0) as a_2<Any>)

        fun serializer(): a_2<OptionsProps> {
            return OptionsPropsSerializer
        }
    }
}
