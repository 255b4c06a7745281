package app.settings

/**
 * The share row was tapped; the screen shares the app.
 */
object ShareAppRequested : UiEffect()
