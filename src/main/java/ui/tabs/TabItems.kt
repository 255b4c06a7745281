package ui.tabs

import androidx.compose.runtime.Composable
import selection.SelectionState

/**
 * The tabs of a TabsLayout: the content draws every tab, knowing which one is selected.
 */
@Composable
fun TabItems(state: SelectionState, content: @Composable (Int) -> Unit) {
    content(state.selectedIndex)
}
