package app.navigation2

import kotlinx.serialization.Serializable
import app.resources.Icon
import app.resources.Text

/**
 * Serializable, so each field's type must also be serializable; none has a default.
 */
@Serializable
data class Item(
    val id: String,
    val text: Text,
    val subText: Text,
    val iconResource: Icon,
)
