package app.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.create.BackStackContent
import app.create.EditorViewModel

/**
 * The editor route's screen (written from its caller, RouteFactory's EDITOR body): the editor of
 * PickerScreen on the back-stack entry the route is shown in, which navigation provides as the
 * view model store owner.
 */
@Composable
fun ContentScreen(viewModel: EditorViewModel) {
    BackStackContent(LocalViewModelStoreOwner.current as NavBackStackEntry, viewModel)
}
