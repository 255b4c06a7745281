/*
 * Holds a text with a TextStyle and an optional ButtonStyleType.
 */
package ui.button.style

import elements.UiElement

class StyledText(
    val text: String,
    val style: TextStyle,
    val color: ButtonStyleType?,
) : UiElement()
