package app.navigation

import J4.BottomNavigation
import J4.BottomBar
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Content of the animated bottom bar; [kind] is the selected item index.
 */
class AnimatedVisibilityContent(val kind: Int) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The scope is ignored. kind goes to BottomBar unchanged, so it must use the same index
     * scheme as navBarIndex.
     */
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        BottomNavigation.BottomBar(kind)
    }
}
