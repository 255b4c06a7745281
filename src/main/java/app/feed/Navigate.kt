/*
 * UiEventBase holding the Route that ActionCollector passes to navController.navigate.
 */
package app.feed

import app.navigation2.Route

data class Navigate(
    val destination: Route
) : UiEventBase()
