package app.navigation2

/**
 * Base of the results a sheet or dialog hands back to the screen that opened it
 * ("com.parallax.core.navigation.MainNavigationResults.*").
 */
abstract class NavigationResult
