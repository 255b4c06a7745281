/*
 * Text fallback with its style; two instances are equal only when both text and style match, and
 * the hash is 31 times the text's hash plus the style's hash.
 */
package app.image2

import androidx.compose.ui.text.TextStyle

class TextContent(
    val text: String,
    val textStyle: TextStyle,
) : Fallback() {

    override fun hashCode(): Int {
        var hash = text.hashCode()
        hash = 31 * hash + textStyle.hashCode()
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContent) return false
        if (text != other.text) return false
        if (textStyle != other.textStyle) return false
        return true
    }

    override fun toString(): String =
        "Text(text=$text, textStyle=$textStyle)"
}
