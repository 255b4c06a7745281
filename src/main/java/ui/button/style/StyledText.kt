package ui.button.style

import content.ContentColor
import elements.UiElement

/**
 * A text element with a required style; its colour may be null.
 */
class StyledText(
    val text: String,
    val style: TextStyle,
    val color: ContentColor?,
) : UiElement()
