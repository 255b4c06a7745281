/*
 * Draws one of two small feed items, chosen by kind. Kind 0 is an error state whose click goes to
 * ActionDispatcher(viewModel, 4), and any other kind is a centred show-more icon button whose
 * click goes to ActionDispatcher(viewModel, 5). FeedContentBuilder uses kind 0 for the grid's
 * retry footer, and LazyRowBuilder uses kind 1 after the user row.
 */
package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import resources.DrawableResources
import app.ui.components.IconButton
import app.ui4.ErrorState

class ItemContentBuilder(
    private val viewModel: WallpaperViewModel,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        if (kind == 0) {
            ErrorState(
                modifier = null,
                onClick =
                    remember(viewModel) {
                        // remember keyed on viewModel keeps the same handler across recompositions
                        // and makes a new one only when viewModel changes.
                        ActionDispatcher(viewModel, 4)
                    },
            )
        } else {
            Box(
                modifier = Modifier.size(itemSize),
                contentAlignment = Alignment.Center,
            ) {
                IconButton(
                    icon = DrawableResources.showMore,
                    onClick =
                        remember(viewModel) {
                            ActionDispatcher(viewModel, 5)
                        },
                )
            }
        }
    }
}
