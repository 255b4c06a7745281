package screens

import J4.BottomNavigation
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.di.AppSetupFunction
import app.navigation2.SettingsScreen

/**
 * The settings screen's root, the content SettingsActivity shows (ComposeContentLambda2 kind 12);
 * written from its callers like MainContent: the app's graph (AppSetupFunction 24) started at the
 * settings graph.
 */
object SettingsContent {

    @Suppress("UNCHECKED_CAST")
    val BLOCK: @Composable () -> Unit = {
        val navController = rememberNavController()
        val graphBuilder = remember { AppSetupFunction(24) } as NavGraphBuilder.() -> Unit
        CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
            NavHost(navController, SettingsScreen.INSTANCE, Modifier.fillMaxSize(), builder = graphBuilder)
        }
    }
}
