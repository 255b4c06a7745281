package app.settings

/**
 * The rate row was tapped; the screen opens the store listing.
 */
object RateAppRequested : UiEffect()
