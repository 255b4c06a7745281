package settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.settings.ComposeStyleHolder

/**
 * The settings graph's composable singleton, as the nav graph (AppSetupFunction 24) names it: the
 * settings home screen, app/settings/ComposeStyleHolder's lambda over SettingsNavEntry.
 */
object SettingsComposables {
    @Suppress("UNCHECKED_CAST")
    val settingsHome: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        ComposeStyleHolder.composeStyle as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
}
