/*
 * Navigation destination content that renders SettingsScreen for the given back stack entry,
 * passing null as its second argument.
 */
package app.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object SettingsNavEntry {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        SettingsScreen(entry, null)
    }
}
