@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package L

import R.BottomSheetController
import R.ExpandedSheetState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * The sheet host, the content of R/BottomSheetController (M0_2 index 3 calls it): shows the top
 * sheet destination of the controller's back stack in the modal sheet above the main screen
 * (written from its caller). The sheet opens when a sheet is pushed and closes when it is popped; swiping it away or
 * going back pops it.
 */
@Composable
fun SheetHost(scope: ColumnScope, controller: BottomSheetController) {
    val saveableStateHolder = rememberSaveableStateHolder()
    val sheetState = controller.store
    // Before the controller is attached to a nav controller there is no back stack to show.
    val navigatorState = if (controller.expanded.value == true) controller.getNavigatorState() else null
    val backStack = remember(navigatorState) { navigatorState?.backStack ?: MutableStateFlow(emptyList()) }
    val transitions = remember(navigatorState) { navigatorState?.transitionsInProgress ?: MutableStateFlow(emptySet()) }
    // The top sheet entry that is at least started; a popped entry leaves the back stack at once.
    val retainedEntry by produceState<NavBackStackEntry?>(null, backStack) {
        backStack.map { entries -> entries.lastOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) } }
            .collect { value = it }
    }
    val entry = retainedEntry
    LaunchedEffect(entry) {
        if (entry == null) {
            sheetState.hide()
            transitions.value.forEach { navigatorState?.markTransitionComplete(it) }
        } else {
            sheetState.show()
            transitions.value.forEach { navigatorState?.markTransitionComplete(it) }
            // Swiped away or closed by a tap on the scrim.
            snapshotFlow { sheetState.isVisible }.drop(1).collect { visible ->
                if (!visible) navigatorState?.popWithTransition(entry, false)
            }
        }
    }
    if (entry != null) {
        BackHandler { navigatorState?.popWithTransition(entry, false) }
        entry.LocalOwnersProvider(saveableStateHolder) {
            (entry.destination as ExpandedSheetState).content.invoke(scope, entry, currentComposer, 0)
        }
    }
}
