package elements

/**
 * Base of the elements a styled block is made of (ui.button.style.StyledText).
 */
abstract class UiElement
