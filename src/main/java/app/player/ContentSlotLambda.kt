/*
 * Defines composable extension slots for three slot kinds. ItemSlot frames a large image error
 * view in a full-width box padded by the theme's itemSpacing. ImageCard emits nothing.
 * ImageOverlay places a status indicator at CardPosition.TOP and passes NavTabs.imageCard as its
 * content.
 */
package app.player

import C.t_2
import E.m_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.card.CardPosition
import app.design.ComponentSize
import app.theme.DimensLocals
import app.ui3.UiHelpers
import app.widget.ImageErrorView

/**
 * Composable slot lambdas.
 *
 * @param kind Slot kind from [ITEM_SLOT], [IMAGE_CARD], or [IMAGE_OVERLAY]
 */
class ContentSlotLambda(
    private val kind: Int,
) {
    companion object {
        const val ITEM_SLOT = 0
        const val IMAGE_CARD = 1
        const val IMAGE_OVERLAY = 2
    }

    @Composable
    fun m_2.ItemSlot() {
        // The padding comes from a composition local read during composition, so the inset follows
        // whatever spacing the surrounding theme provides.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        DimensLocals.spacing.current.itemSpacing,
                    ),
            contentAlignment = Alignment.J,
        ) {
            // The error view is the box's only child and is fixed at the LARGE component size.
            ImageErrorView(size = ComponentSize.LARGE)
        }
    }

    @Composable
    fun t_2.ImageCard() {
    }

    @Composable
    fun t_2.ImageOverlay() {
        // Shows the status indicator at CardPosition.TOP, with the empty image card slot as content.
        UiHelpers.StatusIndicatorWithDefaults(
            modifier = Modifier.a(Alignment.G),
            position = CardPosition.TOP,
            content = NavTabs.imageCard,
        )
    }
}
