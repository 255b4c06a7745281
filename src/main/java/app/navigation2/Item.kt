package app.navigation2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.resources.Icon
import app.resources.Text

/**
 * Serializable, so each field's type must also be serializable; none has a default.
 */
@Serializable(with = OptionsSheetItemSerializer::class)
data class Item(
    val id: String,
    val text: Text,
    val subText: Text,
    val iconResource: Icon,
) {
    /**
     * Element serializers by index, read by OptionsSheetItemSerializer; index 0 (id) is a plain
     * string and has none here.
     */
    companion object {
        internal val childSerializers: Array<KSerializer<*>?> = arrayOf(null, Text.serializer(),
            Text.serializer(), Icon.serializer())
    }
}
