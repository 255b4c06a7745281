@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.options

import app.navigation2.Item as OptionsSheetItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import app.navigation2.OptionsSheetItemSerializer

// Serializer through the companion (OptionsPropsSerializer); not annotated, as the plugin would clash with it
internal data class OptionsProps(val items: List<OptionsSheetItem>) {
    // Used by the serializer; fails when the required "items" field was not decoded
    constructor(seen1: Int, items: List<OptionsSheetItem>?) : this(
        if (1 != (seen1 and 1)) {
            throwMissingFieldException(seen1, 1, OptionsPropsSerializer.descriptor)
            throw NullPointerException()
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
        val childSerializers = arrayOf(ArrayListSerializer(OptionsSheetItemSerializer) as KSerializer<Any>)

        fun serializer(): KSerializer<OptionsProps> {
            return OptionsPropsSerializer
        }
    }
}
