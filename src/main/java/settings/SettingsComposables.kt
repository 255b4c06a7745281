package settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import app.settings.ComposeStyleHolder

/**
 * The settings graph's composable singleton, as the nav graph (AppSetupFunction 24) names it: the
 * settings home screen, app/settings/ComposeStyleHolder's lambda over SettingsNavEntry.
 */
object SettingsComposables {
    val settingsHome: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        ComposeStyleHolder.composeStyle.invoke(this, entry, currentComposer, 0)
    }
}
