package app.navbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.dp
import app.resources.Icon

/** One slot of the navigation bar: a tab or the centre action. */
sealed interface NavigationEntry

data class NavigationItem(val icon: Icon, val selectedIcon: Icon) : NavigationEntry

object NavigationAction : NavigationEntry

object NavigationBarDefaults {
    val barHeight = 64.dp
    val itemSize = 48.dp
    val indicatorSize = 4.dp
    val actionHeight = 64.dp
    val actionWidth = 72.dp
    val actionSize = 48.dp
}

/** A newly selected tab pops up and springs back; an unselected one returns to its size. */
suspend fun animateSelection(selected: Boolean, scale: Animatable<Float, AnimationVector1D>) {
    if (selected) {
        scale.animateTo(1.2f, tween(100))
        scale.animateTo(1f, spring(Spring.DampingRatioMediumBouncy))
    } else {
        scale.animateTo(1f, tween(100))
    }
}
