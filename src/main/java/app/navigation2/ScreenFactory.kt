/*
 * Builds navigation destinations for a bottom-sheet navigator: NavDestinationBuilder receives the
 * navigator, route class and argument type map, and the instantiateDestination override creates
 * the destination object itself.
 */
package app.navigation2

import R.BottomSheetController
import R.ExpandedSheetState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavType
import kotlin.reflect.KClass
import kotlin.reflect.KType

class ScreenFactory(
    val sheetNavigator: BottomSheetController,
    type: KClass<*>,
    parameters: Map<KType, @JvmSuppressWildcards NavType<*>>,
    val resultHandler: ComposableLambda
) : NavDestinationBuilder<NavDestination>(sheetNavigator, type, parameters) {
    // Creates the destination for this navigator with the given content
    override fun instantiateDestination(): NavDestination {
        // The new destination gets both the navigator and the result lambda passed to the
        // constructor.
        return ExpandedSheetState(sheetNavigator, resultHandler)
    }
}
