package app.navigation2

/**
 * Base of the main routes ("com.parallax.core.navigation.MainRoutes.*").
 */
abstract class ViewModelHelper : Route
