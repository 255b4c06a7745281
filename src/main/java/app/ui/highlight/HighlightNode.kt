package app.ui.highlight

import android.animation.Animator
import androidx.compose.foundation.interaction.Interaction

/** Shows a highlight while hovered or focused (UserStatusCollector case 11). */
abstract class HighlightNode(val enterAnimation: Animator, val exitAnimation: Animator) {
    var isHighlighted = false
    var pendingInteraction: Interaction? = null

    abstract fun updateHighlight()
}
