/*
 * Hosts the settings graph in a NavHost whose controller also carries a bottom-sheet navigator, so
 * destinations registered as sheets open over the graph instead of replacing it. The sheet state,
 * the sheet navigator and the controller are remembered in that order, each keyed on the one
 * before. The controller is provided through BottomNavigation.LocalNavController so the screens
 * inside can navigate with it.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package screens

import J4.BottomNavigation
import R.BottomSheetController
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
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

    /**
     * The cast is unchecked; remember keeps a single AppSetupFunction(24) across recompositions,
     * so NavHost is given the same builder each time.
     */
    @Suppress("UNCHECKED_CAST")
    val BLOCK: @Composable () -> Unit = {
        // The sheet destinations' navigator, as MainContent adds it.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val sheetNavigator = remember(sheetState) { BottomSheetController(sheetState) }
        val navController = rememberNavController(sheetNavigator)
        val graphBuilder = remember { AppSetupFunction(24) } as NavGraphBuilder.() -> Unit
        CompositionLocalProvider(BottomNavigation.LocalNavController provides navController) {
            Box(Modifier.fillMaxSize()) {
                NavHost(navController, SettingsScreen.INSTANCE, Modifier.fillMaxSize(), builder = graphBuilder)
                // Drawn after NavHost in the Box so the sheets appear above the graph; its own
                // content lambda is empty.
                ModalBottomSheetLayout({ sheetNavigator.content.invoke(this, currentComposer, 0) }, Modifier.fillMaxSize(), sheetState) { }
            }
        }
    }
}
