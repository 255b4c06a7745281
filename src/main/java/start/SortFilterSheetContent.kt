/*
 * Decodes the SortFilterSheet route from its back-stack entry and holds the chosen sort position
 * and filter positions as local state. On Done it maps those positions to SortType and FilterType
 * entries, sends them to the WallpaperViewModel of the entry beneath the sheet, and pops the
 * sheet. Each position indexes both the route's label lists and the enum entries, so the two must
 * line up. Nothing reaches the view model before Done, so closing the sheet any other way keeps
 * the feed's previous choice.
 */
package start

import J4.BottomNavigation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.feed.FilterType
import app.feed.SortFilterUpdated
import app.feed.SortType
import app.feed.WallpaperViewModel
import app.navigation2.SortFilterSheet
import app.resources.resolve
import com.`in`.w3d.R
import org.koin.androidx.compose.koinViewModel

/**
 * The feed's sort/filter sheet (StartComposables.introSheet, the home graph's sheet destination
 * SortFilterSheet, which the feed's sort button opens): one of the route's sort types and any of
 * its filter types, preselected as the route gives them. Done hands the choice to the feed's view
 * model (the one of the entry the sheet was opened from) as SortFilterUpdated, and closes the sheet.
 */
object SortFilterSheetContent {

    /**
     * Adapts Content to the sheet's ColumnScope lambda type; the scope itself is not used.
     */
    val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry -> Content(entry) }

    @Composable
    fun Content(entry: NavBackStackEntry) {
        // Keying on the entry means decoding runs once per sheet opening, not on every
        // recomposition.
        val route = remember(entry) { entry.toRoute<SortFilterSheet>() }
        val navController = BottomNavigation.LocalNavController.current
        val feedEntry = remember(entry) { navController.previousBackStackEntry }
        // Passing the previous entry as the store owner returns that screen's existing
        // WallpaperViewModel rather than one scoped to the sheet. With no previous entry,
        // viewModel is null and Done only closes the sheet.
        val viewModel = feedEntry?.let { koinViewModel<WallpaperViewModel>(viewModelStoreOwner = it) }
        // Both selections reset when the entry changes, and a null filter list from the route
        // starts with nothing checked.
        var sort by remember(entry) { mutableIntStateOf(route.selectedSortType) }
        var filters by remember(entry) { mutableStateOf(route.selectedFilterTypes.orEmpty()) }
        Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp)) {
            Text(stringResource(R.string.nav_sort_title), style = MaterialTheme.typography.titleMedium)
            // A row's index is its sort position: tapping the third label sets sort to 2, which
            // Done later reads as SortType.entries[2].
            route.sortTypes.forEachIndexed { index, label ->
                Row(
                    Modifier.fillMaxWidth()
                        .selectable(selected = sort == index, onClick = { sort = index }, role = Role.RadioButton)
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null so that the row's selectable handles the tap, and the whole
                    // row is announced as one radio button.
                    RadioButton(selected = sort == index, onClick = null)
                    Text(label.resolve(), Modifier.padding(start = 16.dp))
                }
            }
            val filterTypes = route.filterTypes
            // Without filter types from the route, the filter section is left out and filters
            // keeps whatever the route preselected.
            if (filterTypes != null) {
                Text(stringResource(R.string.nav_filter_title), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
                // Toggling adds or removes the index. For example, with {0, 2} checked, checking 1
                // adds it, and Done sorts the positions to 0, 1, 2 before mapping them to
                // FilterType entries.
                filterTypes.forEachIndexed { index, label ->
                    Row(
                        Modifier.fillMaxWidth()
                            .toggleable(
                                value = index in filters,
                                onValueChange = { on -> filters = if (on) filters + index else filters - index },
                                role = Role.Checkbox,
                            )
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // As with the radio button, the row's toggleable takes the tap, so the
                        // checkbox has no handler of its own.
                        Checkbox(checked = index in filters, onCheckedChange = null)
                        Text(label.resolve(), Modifier.padding(start = 16.dp))
                    }
                }
            }
            Button(
                onClick = {
                    // Positions back to values, filters in the order of their entries.
                    viewModel?.onEvent(SortFilterUpdated(SortType.entries[sort], filters.sorted().map { FilterType.entries[it] }))
                    navController.popBackStack()
                },
                modifier = Modifier.align(Alignment.End).padding(top = 16.dp),
            ) {
                Text(stringResource(R.string.nav_sort_filter_done))
            }
        }
    }
}
