package app.settings

/**
 * Closes the settings screen.
 */
object Dismiss : UiEffect()
