package app.settings

/**
 * The battery optimisation row was tapped; the screen opens the power settings.
 */
object BatteryOptimisationRequested : UiEffect()
