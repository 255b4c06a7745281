package app.settings

import androidx.compose.runtime.Composable
import app.navigation.NavEntry
import app.ui.compose.ComposableScope

/**
 * Binds the settings screen to a navigation entry for the composable scope.
 */
object SettingsNavEntry {
    @Composable
    fun ComposableScope.Content(entry: NavEntry) {
        SettingsScreen(entry, null)
    }
}
