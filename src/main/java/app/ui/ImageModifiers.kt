package app.ui

/**
 * Base of the button contents (IconItem, TextItem).
 */
abstract class ImageModifiers
