package app.profile

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.layers.LayerRef
import app.navigation2.Follows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/*
 * What the profile screen asks of its view model (written from their caller, WallpaperScreens),
 * on the view model's own events and effects.
 */

/** Reports the grid's last visible cell as it scrolls, so the next page is fetched near the end. */
suspend fun ProfileViewModel.loadMoreOnScroll(gridState: LazyStaggeredGridState) {
    snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .collect { last -> if (last != null) onEvent(ItemSelectedEvent(last)) }
}

/** Carries the view model's effects out on [navController] while the screen is started. */
@Suppress("UNCHECKED_CAST")
suspend fun ProfileViewModel.collectNavigation(lifecycleOwner: LifecycleOwner, navController: NavController) = coroutineScope {
    (RepeatOnLifecycleEffect(lifecycleOwner, this@collectNavigation, navController, null) as suspend CoroutineScope.() -> Unit)(this)
}

/** Opens the followers list (the Follows route, whose lists are the signed-in user's). */
fun ProfileViewModel.onFollowersClick() = sendEffect { Navigate(Follows(LayerRef.Source)) }

/** Opens the followings list. */
fun ProfileViewModel.onFollowingClick() = sendEffect { Navigate(Follows(LayerRef.Other)) }
