package app.create

/**
 * Results the create tab's screens hand back through navigation, such as [LayerResult].
 */
sealed class NavigationResults
